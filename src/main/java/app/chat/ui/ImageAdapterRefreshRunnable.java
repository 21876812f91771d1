/*
 * Runnable that, when run, asks the adapter reached through the callback's image view to refresh
 * its data; ImageSendCallback posts it after a successful send.
 */
package app.chat.ui;

import com.elnoren.mobile.chat.widget.ImageMessageView;

public class ImageAdapterRefreshRunnable implements Runnable{
    public final ImageSendCallback sendCallback;

    public ImageAdapterRefreshRunnable(ImageSendCallback sendCallback) {
        this.sendCallback = sendCallback;
    }

    @Override
    public void run() {
        ImageMessageView.getAdapter(sendCallback.imageView).notifyDataSetChanged();
    }
}
