package app.filepicker.ui;

import android.support.v7.widget.GridLayoutManager;

/**
 * Lets a callback size each cell of a grid, knowing the grid and the lookup it had before.
 */
public class SpanLookupUtils {

    public interface SpanSizeCallback {
        int getSpanSize(GridLayoutManager manager, GridLayoutManager.SpanSizeLookup oldLookup, int position);
    }

    public static void setSpanSizeLookup(GridLayoutManager manager, SpanSizeCallback callback) {
        manager.setSpanSizeLookup(new SpanSizeLookupWrapper(callback, manager, manager.getSpanSizeLookup()));
    }
}
