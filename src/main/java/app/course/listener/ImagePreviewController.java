/*
 * Stacks two full-size views in a FrameLayout: the image, scaled to fit, and a centred hint that
 * starts hidden. It then starts BitmapLoadTask with the path argument. The task reaches both views
 * through the static getters, and the arguments must hold a path.
 */
package app.course.listener;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One image (argument path, its address) fetched and shown whole, or a hint that it could not be
 * had (BitmapLoadTask). The tree names no opener.
 */
public class ImagePreviewController extends Fragment {
    public static final String ARG_PATH = "path";

    private ImageView imageView;
    private TextView hintView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getContext());
        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        hintView = new TextView(getContext());
        hintView.setGravity(Gravity.CENTER);
        hintView.setVisibility(View.GONE);
        root.addView(hintView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A new load starts each time the view is created, and it is handed this fragment so that
        // it can fill the views later.
        new BitmapLoadTask(this, getArguments().getString(ARG_PATH)).execute();
        return root;
    }

    public static ImageView getImageView(ImagePreviewController controller) {
        return controller.imageView;
    }

    public static TextView getHintView(ImagePreviewController controller) {
        return controller.hintView;
    }
}
