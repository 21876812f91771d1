package app.cloud;

import android.app.AlertDialog;
import android.content.Context;

import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

import app.core.common.popup.PopupManager;

/**
 * Asks before a file is saved to the cloud disk; the listener gets the folder (null: the root).
 */
public class CloudSaveDialog {
    public interface Listener {
        void onSave(DalneTiaFile1 toFolder, DalneTiaFile1 tryToFolder);
    }

    public static void show(Context context, final Listener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(R.string.cloud_save_message)
                .setPositiveButton(R.string.cloud_save_confirm, (d, which) -> listener.onSave(null, null))
                .setNegativeButton(R.string.cloud_save_cancel, null)
                .show();
        PopupManager.getInstance().add(dialog);
    }
}
