/*
 * Send callback for one image message. On success or error it sets the status on the message,
 * stores the same status by message id, and posts follow-up work to the content view. Success
 * posts an adapter refresh and error posts a resend. Progress reports are ignored.
 */
package app.chat.ui;

import app.chat.core.MessageStatusManager;

import com.elnoren.mobile.chat.widget.ImageMessageView;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;

/** 发送回调*/
public class ImageSendCallback implements EMCallBack {
    public final ImageMessageView imageView;
    public final EMMessage message;
    public final String localPath;
    public final String thumbPath;

    public ImageSendCallback(ImageMessageView imageView, EMMessage message, String localPath, String thumbPath) {
        this.imageView = imageView;
        this.message = message;
        this.localPath = localPath;
        this.thumbPath = thumbPath;
    }

    @Override
    public void onSuccess() {
        message.setStatus(EMMessage.Status.SUCCESS);
        MessageStatusManager.getInstance().updateStatus(message.getMsgId(), EMMessage.Status.SUCCESS.ordinal());

        // The refresh is posted only when the view still has an adapter to notify.
        if(ImageMessageView.getAdapter(imageView) != null) {
            ImageMessageView.getContentView(imageView).post(new ImageAdapterRefreshRunnable(this));
        }
    }

    @Override
    public void onError(int code, String error) {
        message.setStatus(EMMessage.Status.FAIL);
        MessageStatusManager.getInstance().updateStatus(message.getMsgId(), EMMessage.Status.FAIL.ordinal());

        // View.post queues the resend on the main thread, whichever thread reported the error.
        ImageMessageView.getContentView(imageView).post(new ImageMessageResendRunnable(this));
    }

    @Override
    public void onProgress(int progress, String status) {

    }
}
