package app.filepicker.ui;

import android.arch.lifecycle.Observer;
import android.graphics.Rect;
import android.os.SystemClock;

/**
 * The editor's answer whether text is selected ("true"): with a selection, a touch near the list's
 * top edge scrolls the list up, one near its bottom edge down, the faster the nearer the edge.
 */
public class DragObserver implements Observer<String> {
    public final NoteDragHelper helper;
    public final float y;

    public DragObserver(NoteDragHelper helper, float y) {
        this.helper = helper;
        this.y = y;
    }

    @Override
    public void onChanged(String hasRange) {
        if (!"true".equals(hasRange)) {
            return;
        }
        Rect rect = NoteDragHelper.getVisibleRect(helper);
        int slop = NoteDragHelper.getTouchSlop(helper);
        boolean up = y < rect.top + slop;
        float depth = up ? rect.top + slop - y : y - (rect.bottom - slop);
        float fraction = Math.max(0f, Math.min(1f, depth / slop));
        int distance = Math.max(1, (int) (slop * NoteDragHelper.getInterpolator(helper).getInterpolation(fraction)));
        NoteDragHelper.getRecyclerView(helper).smoothScrollBy(0, up ? -distance : distance);
        NoteDragHelper.setLastScrollTime(helper, SystemClock.uptimeMillis());
    }
}
