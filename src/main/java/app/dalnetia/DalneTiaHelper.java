package app.dalnetia;

import android.app.Activity;

import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

import java.io.File;

import app.base.util.ToastUtils;
import app.cloud.CloudUploader;

/**
 * Saves a file of the device to the user's cloud disk (CloudUploader); a failure goes to the
 * error callback with a message to show.
 */
public class DalneTiaHelper {

    public interface ErrorMessageCallback {
        void onError(int status, String message);
    }

    public static void saveToCloud(final Activity activity, File file, DalneTiaFile1 toFolder, DalneTiaFile1 tryToFolder,
                                   final ErrorMessageCallback callback) {
        CloudUploader.getInstance(activity).upload(activity, file, toFolder, tryToFolder, new CloudUploader.Callback() {
            @Override
            public void onUploaded(String json) {
                ToastUtils.show(activity, R.string.cloud_save_done);
            }

            @Override
            public void onFailed() {
                callback.onError(0, activity.getString(R.string.cloud_save_failed));
            }
        });
    }
}
