/*
 * Opens the system notification-listener settings and then closes the main activity's dialog.
 */
package app.garvotor.listener;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NotificationSettingsClickListener implements View.OnClickListener {
    private final GarvoTorActivity activity;

    public NotificationSettingsClickListener(GarvoTorActivity garvoTorActivity) {
        activity = garvoTorActivity;
    }

    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        try {
            // Both branches of the version check build the same action, so the intent is the same
            // on every SDK level.
            Intent intent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 ?
                    new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS") :
                    new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            // If no activity handles the action, startActivity throws. The catch logs the error so
            // the dialog below is still dismissed.
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The null check lets this run safely when no dialog was created.
        if (GarvoTorActivity.getDialog(activity) != null) {
            GarvoTorActivity.getDialog(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
