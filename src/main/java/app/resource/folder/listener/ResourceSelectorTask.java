/*
 * Records the selector fragment's current keyword in search history under type 14. An existing
 * entry for that type and keyword has its count raised and its time refreshed. Otherwise a new
 * entry is inserted with count 1.
 */
package app.resource.folder.listener;

import com.elnoren.mobile.resource.ui.ResourceSelectorFragment;

import app.core.mobile.search.SearchHistory;
import app.core.mobile.history.dao.SearchHistoryDao;

public class ResourceSelectorTask implements Runnable {
    public final ResourceSelectorFragment fragment;

    public ResourceSelectorTask(ResourceSelectorFragment resourceSelectorFragment) {
        this.fragment = resourceSelectorFragment;
    }

    @Override
    public void run() {
        SearchHistoryDao dao = SearchHistoryDao.getInstance(ResourceSelectorFragment.getHostContext(this.fragment).getApplicationContext());
        SearchHistory history = dao.query(14, ResourceSelectorFragment.getKeyword(this.fragment));
        // Example: a keyword stored with count 3 becomes 4 and gets the current time. The return
        // stops the insert below from adding a second row for the same keyword.
        if (history != null) {
            history.setCount(history.getCount() + 1);
            history.setTime(System.currentTimeMillis());
            dao.update(history);
            return;
        }
        SearchHistory searchHistory = new SearchHistory();
        searchHistory.setCount(1);
        searchHistory.setTime(System.currentTimeMillis());
        searchHistory.setKeyword(ResourceSelectorFragment.getKeyword(this.fragment));
        searchHistory.setType(14);
        dao.insert(searchHistory);
    }
}
