package app.group.listener;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Saves the captured bitmap on long press.
 */
public class BitmapLongClickListener implements View.OnLongClickListener {
    public final ResourceListFragment owner;
    public final Bitmap bitmap;

    public BitmapLongClickListener(ResourceListFragment owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public boolean onLongClick(View v) {
        ResourceListFragment.saveBitmap(this.owner, this.bitmap);
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
