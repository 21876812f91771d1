/*
 * Runnable posted by ImageSendCallback after a failed send; it calls resend on that callback's
 * image view with its message and both paths.
 */
package app.chat.ui;

public class ImageMessageResendRunnable implements Runnable{
    public final ImageSendCallback sendCallback;

    public ImageMessageResendRunnable(ImageSendCallback sendCallback) {
        this.sendCallback = sendCallback;
    }

    @Override
    public void run() {
        sendCallback.imageView.resend(sendCallback.message, sendCallback.localPath, sendCallback.thumbPath);
    }
}
