/*
 * Animator update callback that hands each animated float to a TagView, replacing values at or
 * above the threshold with 0. It then requests a redraw with postInvalidate, which may be called
 * from any thread.
 */
package app.ui.dialog;

import android.animation.ValueAnimator;

import com.selnevio.core.views.components.TagView;

public class TagAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final TagView tagView;
    public final float threshold;

    public TagAlphaListener(TagView tv, float thresholdValue) {
        this.tagView = tv;
        this.threshold = thresholdValue;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float alpha = (float) valueAnimator.getAnimatedValue();
        TagView.setAnimatedValue(tagView, alpha >= threshold ? 0f : alpha);
        tagView.postInvalidate();
    }
}
