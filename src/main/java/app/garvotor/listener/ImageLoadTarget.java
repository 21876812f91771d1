/*
 * Glide target that receives an image as a downloaded file and hands it to a subsampling view,
 * which decodes the file itself instead of being given a ready bitmap.
 */
package app.garvotor.listener;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selnevio.garvotor.activity.ViewImageActivity;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;

public class ImageLoadTarget extends SimpleTarget<File> {

    public final ViewImageActivity activity;
    public final SubsamplingScaleImageView view;

    public ImageLoadTarget(final ViewImageActivity activity,
                           final SubsamplingScaleImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onResourceReady(@NonNull final File resource,
                                @Nullable final Transition<? super File> transition) {
        // Only the file's absolute path is passed on as a URI source, so the view reads from that
        // path and the file must still be there when it decodes.
        view.setImage(ImageSource.uri(resource.getAbsolutePath()));
    }
}
