package app.core.mobile.clouddisk;

import android.app.Activity;
import android.content.Intent;

import com.elnoren.mobile.clouddisk.ui.CloudChooseFolderActivity;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

/**
 * Picks a folder of the personal cloud (CloudChooseFolderActivity without files to move). The
 * activity hands its result on through onActivityResult; the listener hears the folder the pick
 * started in (the root) and the one chosen, or the cancel.
 */
public class CloudFolderPicker {
    public static final int REQUEST_PICK_FOLDER = 20640;

    public interface OnSelectListener {
        void onFileSelected(DalneTiaFile1 from, DalneTiaFile1 to);

        void onCancel();
    }

    private static OnSelectListener pending;

    public static void pick(Activity activity, OnSelectListener listener) {
        pending = listener;
        activity.startActivityForResult(new Intent(activity, CloudChooseFolderActivity.class), REQUEST_PICK_FOLDER);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_FOLDER || pending == null) {
            return;
        }
        OnSelectListener listener = pending;
        pending = null;
        DalneTiaFile1 to = data == null ? null : data.getParcelableExtra("folder");
        if (resultCode == Activity.RESULT_OK && to != null) {
            listener.onFileSelected(new DalneTiaFile1(), to);
        } else {
            listener.onCancel();
        }
    }
}
