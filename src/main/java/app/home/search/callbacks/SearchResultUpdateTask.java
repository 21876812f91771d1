/*
 * Applies local search results to the fragment. It hides the loading view, fills the local result
 * list and a preview capped at five, and adds the local header only when the preview has items. It
 * then notifies the adapter, marks the local search as done and refreshes the views.
 */
package app.home.search.callbacks;

import android.view.View;

import com.elnoren.mobile.resource.home.NewHomeSearchFragment;

import java.util.List;

public class SearchResultUpdateTask implements Runnable {
    public final SearchResultUpdater owner;
    public final List results;

    public SearchResultUpdateTask(SearchResultUpdater owner, List localResult) {
        this.owner = owner;
        results = localResult;
    }

    @Override
    public void run() {
        NewHomeSearchFragment.getLoadingView(owner.fragment).setVisibility(View.GONE);
        NewHomeSearchFragment.getLocalPreview(owner.fragment).clear();
        // Clearing first means a null result leaves both lists empty rather than showing the
        // previous search.
        NewHomeSearchFragment.getLocalResults(owner.fragment).clear();
        if (results != null) {
            NewHomeSearchFragment.getLocalResults(owner.fragment).addAll(results);
            // Example: 7 results put the first 5 in the preview; 4 results go in whole.
            NewHomeSearchFragment.getLocalPreview(owner.fragment).addAll(results.size() < 5 ? results : results.subList(0, 5));
        }

        NewHomeSearchFragment.getLocalHeaders(owner.fragment).clear();
        // Footers are cleared and not re-added here.
        NewHomeSearchFragment.getLocalFooters(owner.fragment).clear();
        if (!NewHomeSearchFragment.getLocalPreview(owner.fragment).isEmpty()) {
            NewHomeSearchFragment.getLocalHeaders(owner.fragment).add(NewHomeSearchFragment.getLocalHeader(owner.fragment));
        }

        NewHomeSearchFragment.getAdapter(owner.fragment).notifyDataSetChanged();
        NewHomeSearchFragment.setLocalSearched(owner.fragment, true);
        NewHomeSearchFragment.refreshViews(owner.fragment);
    }
}
