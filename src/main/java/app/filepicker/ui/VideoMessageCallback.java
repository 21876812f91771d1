/*
 * Error callback for the video screen that shows the message as a toast. The status code is
 * ignored, so every error is shown the same way.
 */
package app.filepicker.ui;

import com.elnoren.mobile.note.ui.VideoViewActivity;
import app.dalnetia.DalneTiaHelper;
import app.base.util.ToastUtils;

public class VideoMessageCallback implements DalneTiaHelper.ErrorMessageCallback {

    public final VideoViewActivity activity;

    public VideoMessageCallback(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int status, String message) {
        ToastUtils.show(activity, message);
    }

}
