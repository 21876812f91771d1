package app.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

import java.util.WeakHashMap;

/**
 * The "video uploading" dialog over a screen while a video attachment uploads; one per activity.
 */
public class UploadDialogHelper {
    private static final WeakHashMap<Activity, ProgressDialog> dialogs = new WeakHashMap<>();

    public static void show(Activity activity, View anchor) {
        ProgressDialog dialog = dialogs.get(activity);
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setMessage("视频上传中,请稍后...");
            dialogs.put(activity, dialog);
        }
        dialog.show();
    }

    public static void dismiss(Activity activity) {
        ProgressDialog dialog = dialogs.remove(activity);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
