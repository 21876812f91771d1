package app.group.ui.listener;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Utilities for dealing with Intents.
 */
public class EmailIntentHelper {
    /**
     * Identifies whether an intent can be resolved by the current application
     * context.
     *
     * @return true if the intent can be resolved by the current context.
     */
    public static boolean isIntentResolvable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        // Flags 0 adds no extra match restrictions. A null result means no activity can handle the
        // intent.
        return packageManager.resolveActivity(intent, 0) != null;
    }

    /**
     * Builds a send intent for e-mail, preferring the stock e-mail app, then Gmail,
     * and otherwise leaving the choice to the system.
     */
    public static Intent createEmailIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setComponent(new ComponentName("com.android.email", "com.android.email.activity.MessageCompose"));
        if (!isIntentResolvable(context, intent)) {
            intent.setComponent(new ComponentName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail"));
            if (!isIntentResolvable(context, intent)) {
                // Neither app resolves, so the component is cleared and the system chooses any
                // handler for the type.
                intent.setComponent(null);
            }
        }
        // setType leaves the chosen component as it is, but it clears any data URI, so set data
        // after this line.
        intent.setType("message/rfc822");
        return intent;
    }
}
