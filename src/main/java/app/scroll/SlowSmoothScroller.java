/*
 * Smooth scroller that moves a target item's start to the list's start at a fixed speed per pixel
 * that does not depend on screen density.
 */
package app.scroll;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;

public class SlowSmoothScroller extends LinearSmoothScroller{


		public SlowSmoothScroller(Context context) {
			super(context);
		}

		@Override
		public PointF computeScrollVectorForPosition(int targetPosition) {
			return null;
		}

		@Override
		public int getVerticalSnapPreference() {

			return LinearSmoothScroller.SNAP_TO_START;
		}


		@Override
		public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
			// Milliseconds per pixel: at 0.2, scrolling 1000 pixels takes about 200 ms.
			return 0.2f;
		}


		@Override
		public int calculateDtToFit(int viewStart, int viewEnd, int boxStart,
				int boxEnd, int snapPreference) {
			// The top of the item is always aligned with the top of the box, whatever snap
			// preference is passed. For example, a view start of 300 and a box start of 0 give
			// -300.
			return (boxStart - viewStart);
		}


	}
