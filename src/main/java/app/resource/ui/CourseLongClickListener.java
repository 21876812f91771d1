/*
 * Forwards a long press on one row to the listener held by the adapter, passing the row's
 * resource. The press counts as handled only when such a listener exists.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Resource;

public class CourseLongClickListener implements View.OnLongClickListener {
    public final ResourceAdapter adapter;
    public final Resource item;

    public CourseLongClickListener(ResourceAdapter adapter, Resource item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        if (ResourceAdapter.getListener(adapter) != null) {
            ResourceAdapter.getListener(adapter).onItemLongClick(item);
            return true;
        }
        return false;
    }
}
