package app.home.search.callbacks;

import com.elnoren.mobile.resource.home.NewHomeSearchFragment;

import java.util.List;

/**
 * Filters the groups, notes and contacts by the keyword off the main thread and posts the local
 * results (SearchResultUpdateTask).
 */
public class SearchResultUpdater implements Runnable {
    public final NewHomeSearchFragment fragment;
    public final String keyword;

    public SearchResultUpdater(NewHomeSearchFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        List<Object> localResult = NewHomeSearchFragment.filterLocal(fragment, keyword);
        NewHomeSearchFragment.getHandler(fragment).post(new SearchResultUpdateTask(this, localResult));
    }
}
