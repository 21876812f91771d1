/*
 * Records the fragment's current keyword in search history under a type index. An existing entry
 * for that type and keyword gets its count increased and its time refreshed; otherwise a new entry
 * is inserted with count 1.
 */
package app.home.search.callbacks;

import com.elnoren.mobile.resource.home.NewHomeSearchFragment;

import app.core.mobile.search.SearchHistory;
import app.core.mobile.history.dao.SearchHistoryDao;

public class SearchHistoryRecordTask implements Runnable {
    public final NewHomeSearchFragment fragment;
    public final int index;

    public SearchHistoryRecordTask(NewHomeSearchFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void run() {
        SearchHistoryDao dao = SearchHistoryDao.getInstance(NewHomeSearchFragment.getAttachedActivity(fragment).getApplicationContext());
        SearchHistory sh = dao.query(index, NewHomeSearchFragment.getKeyword(fragment));
        if (sh != null) {
            // Example: a keyword with count 2 for this type becomes count 3, stamped with the
            // current time.
            sh.setCount(sh.getCount() + 1);
            sh.setTime(System.currentTimeMillis());
            dao.update(sh);
        } else {
            sh = new SearchHistory();
            sh.setCount(1);
            sh.setTime(System.currentTimeMillis());
            sh.setKeyword(NewHomeSearchFragment.getKeyword(fragment));
            sh.setType(index);
            dao.insert(sh);
        }
    }
}
