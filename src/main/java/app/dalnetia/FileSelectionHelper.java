package app.dalnetia;

import android.content.Context;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

import app.cloud.CloudSaveDialog;

/**
 * Asks where on the cloud disk a file goes (CloudSaveDialog); the callback gets the folder and
 * the one to try when it is gone (both null: the root).
 */
public class FileSelectionHelper {

    public interface Callback {
        void onFilesSelected(DalneTiaFile1 toFolder, DalneTiaFile1 tryToFolder);

        void onCancel();
    }

    public static void selectFolder(Context context, Callback callback) {
        CloudSaveDialog.show(context, callback::onFilesSelected);
    }
}
