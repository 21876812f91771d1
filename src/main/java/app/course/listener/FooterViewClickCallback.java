/*
 * Refreshes a list footer view when asked; a view that is not a ListFooter, null included, is left
 * alone.
 */
package app.course.listener;

import app.resource.adapter.ListItemAdapter;

import android.view.View;

import com.fanzhou.widget.ListFooter;

public class FooterViewClickCallback implements ListItemAdapter.ItemClickListener {

    public final NoticeLoadTask owner;

    public FooterViewClickCallback(NoticeLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void refreshFooter(View emptyView) {
        if (emptyView != null && emptyView instanceof ListFooter) {
            ((ListFooter) emptyView).refresh();
        }
    }
}
