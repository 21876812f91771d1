/*
 * Long-press handler that saves the avatar bitmap it was given to the gallery through the avatar
 * viewer activity.
 */
package app.group.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.elnoren.mobile.group.ui.UserAvatarViewerActivity;

public class AvatarLongClickListener implements View.OnLongClickListener {

    public final UserAvatarViewerActivity activity;
    public final Bitmap avatar;

    public AvatarLongClickListener(UserAvatarViewerActivity activity, Bitmap avatar) {
        this.activity = activity;
        this.avatar = avatar;
    }

    @Override
    public boolean onLongClick(View view) {
        // A null or recycled bitmap is skipped and false is returned, so the long press is not
        // consumed and other handlers may still act on it.
        if (avatar != null && !avatar.isRecycled()) {
            UserAvatarViewerActivity.saveToGallery(activity, avatar);

            return true;
        }
        return false;
    }
}
