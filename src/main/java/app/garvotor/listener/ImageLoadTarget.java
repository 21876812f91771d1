package app.garvotor.listener;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selnevio.garvotor.activity.ViewImageActivity;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;

/**
 * Shows a loaded image file in the subsampling view by its path, which lets that view tile large
 * images instead of decoding them whole.
 */
public class ImageLoadTarget extends a.d.a.h.a.m_2<File> {

    public final ViewImageActivity activity;
    public final SubsamplingScaleImageView view;

    public ImageLoadTarget(final ViewImageActivity activity,
                           final SubsamplingScaleImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void a(@NonNull final File resource,
                  @Nullable final a.d.a.h.b.f_2<? super File> transition) {
        view.setImage(ImageSource.uri(resource.getAbsolutePath()));
    }
}
