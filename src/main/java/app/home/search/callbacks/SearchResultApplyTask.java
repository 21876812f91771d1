/*
 * Installs the filtered resource results in the fragment: the full list, a preview of up to five,
 * and a header only when the preview has items. It then notifies the adapter, marks resources as
 * searched and refreshes the views.
 */
package app.home.search.callbacks;

import com.elnoren.mobile.resource.home.NewHomeSearchFragment;

import java.util.List;

public class SearchResultApplyTask implements Runnable {
    public final OnResultTask owner;
    public final List results;

    public SearchResultApplyTask(OnResultTask owner, List resources) {
        this.owner = owner;
        this.results = resources;
    }

    @Override
    public void run() {
        // Both lists are cleared first, so a null result leaves them empty instead of holding the
        // previous search.
        NewHomeSearchFragment.getResourcePreview(owner.fragment).clear();
        NewHomeSearchFragment.getResourceResults(owner.fragment).clear();
        if (results != null) {
            NewHomeSearchFragment.getResourceResults(owner.fragment).addAll(results);
            // Example: 12 results put the first 5 in the preview through subList; 3 results are
            // added whole.
            NewHomeSearchFragment.getResourcePreview(owner.fragment).addAll(results.size() < 5 ? results : results.subList(0, 5));
        }

        NewHomeSearchFragment.getResourceHeaders(owner.fragment).clear();
        NewHomeSearchFragment.getResourceFooters(owner.fragment).clear();
        // The header is re-added only for a non-empty preview; footers stay cleared.
        if (!NewHomeSearchFragment.getResourcePreview(owner.fragment).isEmpty()) {
            NewHomeSearchFragment.getResourceHeaders(owner.fragment).add(NewHomeSearchFragment.getResourceHeader(owner.fragment));
        }

        NewHomeSearchFragment.getAdapter(owner.fragment).notifyDataSetChanged();
        NewHomeSearchFragment.setResourceSearched(owner.fragment, true);
        NewHomeSearchFragment.refreshViews(owner.fragment);
    }
}
