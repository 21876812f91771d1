/*
 * Fades the background of the ImagePreviewController root view on each animation frame. The colour
 * goes from transparent at an animated value of 0 to opaque black at 1.
 */
package app.group.listener;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

public class ColorAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final ImagePreviewController owner;
    public final ValueAnimator animator;

    public ColorAnimListener(ImagePreviewController owner, ValueAnimator animator) {
        this.owner = owner;
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The stored animator must yield Float values, or the cast throws. At 0.5 the colour is
        // about half-opaque black.
        ImagePreviewController.getRootView(this.owner).setBackgroundColor((Integer) new ArgbEvaluator().evaluate(((Float) this.animator.getAnimatedValue()).floatValue(), 0, -16777216));
    }
}
