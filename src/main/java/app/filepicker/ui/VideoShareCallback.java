/*
 * File selection callback for the video screen. Once two files are selected, it requests write
 * access to external storage and saves the video with those files when access is granted.
 * Cancelling does nothing.
 */
package app.filepicker.ui;

import com.tbruyelle.rxpermissions2.RxPermissions;
import app.dalnetia.FileSelectionHelper;

import android.text.TextUtils;


import app.base.util.ToastUtils;

import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.note.ui.VideoViewActivity;

public class VideoShareCallback implements FileSelectionHelper.Callback {
    public final VideoViewActivity activity;

    public VideoShareCallback(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilesSelected(DalneTiaFile1 file1, DalneTiaFile1 file2) {
        // With no video path there is nothing to save, so the permission request is skipped
        // entirely.
        if (TextUtils.isEmpty(VideoViewActivity.getVideoPath(activity))) {
            return;
        }

        // The save runs only in the permission.granted branch. Both other branches show the same failure
        // toast and save nothing.
        new RxPermissions(activity).requestEach("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(permission -> {
            // requestEach emits one result per requested permission. Only one permission is
            // requested here, so each request handles a single result.
            if (permission.granted) {
                // permission granted
                VideoViewActivity.saveVideoFile(activity, file1, file2);
            } else if (permission.shouldShowRequestPermissionRationale) {
                // permission denied
                ToastUtils.show(activity, R.string.public_permission_external_storage_failed);
            } else {
                // permission denied, don't ask again
                ToastUtils.show(activity, R.string.public_permission_external_storage_failed);
            }
        });
    }

    /**
     * Cancelling the picker needs no cleanup.
     */
    @Override
    public void onCancel() {
    }

}
