package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK, which is not served: events are not sent anywhere.
 */
public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
    }
}
