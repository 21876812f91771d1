/*
 * Keeps at most one progress dialog per activity in a weak map: show reuses the existing dialog or
 * creates one, and dismiss removes the entry and closes the dialog.
 */
package app.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * The "video uploading" dialog over a screen while a video attachment uploads; one per activity.
 */
public class UploadDialogHelper {
    /**
     * Both the activity keys and the dialogs are held weakly, so the map does not keep them alive.
     * When a dialog's reference has been cleared, show builds a new one.
     */
    private static final WeakHashMap<Activity, WeakReference<ProgressDialog>> dialogs = new WeakHashMap<>();

    public static void show(Activity activity, View anchor) {
        WeakReference<ProgressDialog> ref = dialogs.get(activity);
        ProgressDialog dialog = ref != null ? ref.get() : null;
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setMessage("视频上传中,请稍后...");
            dialogs.put(activity, new WeakReference<>(dialog));
        }
        dialog.show();
    }

    public static void dismiss(Activity activity) {
        WeakReference<ProgressDialog> ref = dialogs.remove(activity);
        ProgressDialog dialog = ref != null ? ref.get() : null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
