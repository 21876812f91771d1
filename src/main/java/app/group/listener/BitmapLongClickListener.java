/*
 * Saves a bitmap to the gallery through UserAvatarViewerActivity when its view is long-pressed.
 * The bitmap is fixed when the listener is built.
 */
package app.group.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.elnoren.mobile.group.ui.UserAvatarViewerActivity;

public class BitmapLongClickListener implements View.OnLongClickListener {
    public final UserAvatarViewerActivity owner;
    public final Bitmap bitmap;

    public BitmapLongClickListener(UserAvatarViewerActivity owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public boolean onLongClick(View v) {
        UserAvatarViewerActivity.saveToGallery(this.owner, this.bitmap);
        // Reports the long click as not consumed.
        return false;
    }
}
