package app.chat.ui;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elnoren.mobile.chat.widget.ImageMessageView;
import app.base.util.ImageLoader;

/** 图片目标*/
public class ImageMessageBitmapTarget extends SimpleTarget<Bitmap>{
    /**
     * Recycled views may have been rebound to another image. The bitmap is only applied while the
     * view still carries the tag given here.
     */
    public final ImageMessageView imageView;
    public final String expectedTag;

    public ImageMessageBitmapTarget(ImageMessageView imageView, String expectedTag) {
        this.imageView = imageView;
        this.expectedTag = expectedTag;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // Results that arrive after the view's context is no longer valid are dropped.
        if(ImageLoader.isDestroyed(imageView.getContext())) {
            return;
        }
        if(imageView.contentImage != null && resource != null && !resource.isRecycled()
                && expectedTag.equals(imageView.getTag())) {
            imageView.contentImage.setImageBitmap(resource);
        }
        else if(expectedTag.equals(imageView.getTag())){
            // A result that cannot be shown for the current tag clears it, so a target still
            // expecting this tag will not set its bitmap later.
            imageView.setTag(null);
        }
    }
}
