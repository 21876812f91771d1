/*
 * Applies labels chosen in the filter popup to a paged list and reloads the list from its first
 * page. When the popup closes, the filter button is shown again.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.FilterLabelBean;

import java.util.List;

public class FilterLabelCallback implements FilterLabelPopup.GroupResourceListener {

    private final PagedListFragment host;
    
    public FilterLabelCallback(PagedListFragment host) {
        this.host = host;
    }
    
    @Override
    public void onLabelsSelected(List<FilterLabelBean> data) {
        if (!PagedListFragment.getSelectedLabels(host).isEmpty()) {
            PagedListFragment.getSelectedLabels(host).clear();
        }
        // The old selection is replaced, not merged; data must not be null, as addAll throws on
        // null.
        PagedListFragment.getSelectedLabels(host).addAll(data);
        if (!PagedListFragment.getItems(host).isEmpty()) {
            PagedListFragment.getItems(host).clear();
        }
        // Page and loaded count go back to 0 along with clearing the items, so the refresh loads
        // the first page under the new labels.
        PagedListFragment.setPage(host, 0);
        PagedListFragment.setLoadedCount(host, 0);
        // Loading is turned on again, because an earlier load may have turned it off at the end of
        // the old list.
        PagedListFragment.getListView(host).setLoadEnable(true);
        PagedListFragment.getListView(host).refresh();
    }

    @Override
    public void onDismiss() {
        PagedListFragment.getFilterButton(host).setVisibility(View.VISIBLE);
    }
}
