/*
 * Eases out on the curve 1 + (t−1)^5: input 0.5 gives 0.96875, and 1 gives 1.
 */
package app.ui.widget;

import android.view.animation.Interpolator;

public final class EaseOutQuintInterpolator implements Interpolator {
	
	@Override
	public float getInterpolation(float input) {
		float t = input - 1.0f;
		return t * t * t * t * t + 1.0f;
	}
}
