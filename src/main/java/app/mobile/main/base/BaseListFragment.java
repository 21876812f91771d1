/*
 * Each page is fetched on a new thread, parsed with Gson into TDataList<T>, and posted back to the
 * list view's thread. There, page 1 replaces the items and later pages append to them, the header
 * count is updated and the adapter is notified. The loading and hasMore flags gate the scroll
 * trigger, so only one page request is driven by scrolling at a time.
 */
package app.mobile.main.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.common.utils.HttpUtils;
import com.elnoren.mobile.R;
import com.fanzhou.to.TDataList;
import com.fanzhou.widget.SwipeListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.base.util.ToastUtils;
import app.common.json.GsonHolder;

/**
 * A list that the server gives a page at a time (buildNoteUrl), over a header that counts it:
 * pull down loads the first page again, scrolling to the end the next one. After each page the
 * subclass's refreshList runs; baseReadCount is the server's count of the whole list.
 */
public abstract class BaseListFragment<T> extends Fragment {
    /**
     * Also the threshold for hasMore: a page shorter than this ends the paging.
     */
    public static final int PAGE_SIZE = 20;

    public Context context;
    public final List<T> items = new ArrayList<>();
    public SwipeListView listView;
    public BaseAdapter adapter;
    public Header header;
    public int baseReadCount;
    private int page;
    private boolean loading;
    private boolean hasMore;

    /** The count over the list. */
    public static class Header {
        public final TextView countView;

        Header(TextView countView) {
            this.countView = countView;
        }
    }

    public abstract BaseAdapter createAdapter();

    public abstract Class<T> getItemClass();

    public abstract String buildNoteUrl(int pageNum, int pageSize);

    /** Runs after each page has come. */
    public void refreshList() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must hold tv_list_count for the header and lv_list for the list.
        View root = inflater.inflate(R.layout.fragment_count_list, container, false);
        header = new Header(root.findViewById(R.id.tv_list_count));
        listView = root.findViewById(R.id.lv_list);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is made only once the activity exists, so createAdapter may rely on it.
        adapter = createAdapter();
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(() -> loadPage(1));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Fires when the last visible row reaches the end. total > 0 skips an empty list,
                // and loading stops repeat requests while a page is on its way.
                if (hasMore && !loading && total > 0 && first + visible >= total) {
                    loadPage(page + 1);
                }
            }
        });
        loadPage(1);
    }

    /**
     * loading is set before the thread starts, so scroll events that arrive during the fetch do
     * not ask again.
     */
    private void loadPage(final int pageNum) {
        loading = true;
        final String url = buildNoteUrl(pageNum, PAGE_SIZE);
        new Thread(() -> {
            TDataList<T> result = null;
            try {
                // T is erased at run time, so the TDataList<T> type is built from getItemClass.
                result = GsonHolder.get().fromJson(HttpUtils.getText(url, false),
                        TypeToken.getParameterized(TDataList.class, getItemClass()).getType());
            } catch (RuntimeException e) {
                // no answer
            }
            final TDataList<T> answer = result;
            listView.post(() -> showPage(pageNum, answer));
        }).start();
    }

    private void showPage(int pageNum, TDataList<T> answer) {
        loading = false;
        listView.onRefreshComplete();
        // The refresh spinner is stopped first, even if the fragment has left its activity and
        // nothing else is done.
        if (getActivity() == null) {
            return;
        }
        // On any failure, items, page and hasMore are kept as they were, so the next scroll
        // retries the same page.
        if (answer == null || answer.getResult() != 1 || answer.getData() == null || answer.getData().getList() == null) {
            ToastUtils.showNoNetwork(getActivity());
            return;
        }
        // Page 1, from the first load or a pull-down, replaces the list instead of adding to it.
        if (pageNum == 1) {
            items.clear();
        }
        page = pageNum;
        items.addAll(answer.getData().getList());
        // 20 rows on page 2 allow page 3 to be asked for; 7 rows stop the paging.
        hasMore = answer.getData().getList().size() >= PAGE_SIZE;
        // The count never falls below the rows held: an allCount of 0 with 25 items gives 25.
        baseReadCount = Math.max(answer.getData().getAllCount(), items.size());
        adapter.notifyDataSetChanged();
        refreshList();
    }
}
