package app.mobile.study.common;

import android.content.Context;
import android.content.Intent;

import a.f.n.base.ActivityLauncher;

/**
 * Opens the fragment that an intent names (its class as the component) in a page of its own,
 * with the intent's extras as the fragment's arguments.
 */
public class PageLauncher {

    public static void startPage(Context context, Intent intent) {
        try {
            ActivityLauncher.launch(context, Class.forName(intent.getComponent().getClassName()), intent.getExtras());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
