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
        NewHomeSearchFragment.getResourcePreview(owner.fragment).clear();
        NewHomeSearchFragment.getResourceResults(owner.fragment).clear();
        NewHomeSearchFragment.getResourceResults(owner.fragment).addAll(results);
        if (results != null && results.size() < 5) {
            NewHomeSearchFragment.getResourcePreview(owner.fragment).addAll(results);
        } else {
            NewHomeSearchFragment.getResourcePreview(owner.fragment).addAll(results.subList(0, 5));
        }

        NewHomeSearchFragment.getResourceHeaders(owner.fragment).clear();
        NewHomeSearchFragment.getResourceFooters(owner.fragment).clear();
        // The header is added only for a non-empty preview, and footers are always cleared here.
        if (!NewHomeSearchFragment.getResourcePreview(owner.fragment).isEmpty()) {
            NewHomeSearchFragment.getResourceHeaders(owner.fragment).add(NewHomeSearchFragment.getResourceHeader(owner.fragment));
        }

        // The adapter is notified only after every list is rebuilt.
        NewHomeSearchFragment.getAdapter(owner.fragment).notifyDataSetChanged();
        NewHomeSearchFragment.setResourceSearched(owner.fragment, true);
        NewHomeSearchFragment.refreshViews(owner.fragment);
    }
}
