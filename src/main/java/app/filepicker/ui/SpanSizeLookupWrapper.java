/*
 * Adapts a span size callback to GridLayoutManager's SpanSizeLookup. Each position is passed to
 * the callback together with the stored manager and the stored original lookup, so the callback
 * can use both.
 */
package app.filepicker.ui;

import android.support.v7.widget.GridLayoutManager;

public final class SpanSizeLookupWrapper extends GridLayoutManager.SpanSizeLookup {
    public final SpanLookupUtils.SpanSizeCallback spanSource;
    public final GridLayoutManager manager;
    public final GridLayoutManager.SpanSizeLookup lookup;

    public SpanSizeLookupWrapper(SpanLookupUtils.SpanSizeCallback spanSource, GridLayoutManager manager, GridLayoutManager.SpanSizeLookup lookup) {
        this.spanSource = spanSource;
        this.manager = manager;
        this.lookup = lookup;
    }

    @Override
    public int getSpanSize(int position) {
        return spanSource.getSpanSize(manager, lookup, position);
    }
}
