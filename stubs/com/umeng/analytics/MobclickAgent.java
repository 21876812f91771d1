/*
 * Stand-in for the Umeng analytics SDK (not served): events are counted by nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }
}
