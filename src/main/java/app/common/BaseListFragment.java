/*
 * onAttach keeps the context, onCreateView binds the views, and onActivityCreated sets the adapter
 * and the scroll listener and starts the first load. Each loadData restarts one loader under
 * LOADER_LIST with the URL for the current lastValue and page. The finished page is appended to
 * dataList, page advances and hasMore is worked out again. Scrolling to the end and search both
 * call loadData; search first resets paging and empties the list.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.elnoren.mobile.R;
import com.elnoren.mobile.common.NoDataTipView;
import com.elnoren.mobile.common.TitleBarView;
import com.elnoren.mobile.note.TListData;
import com.fanzhou.widget.SwipeListView;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseFragment;
import app.loader.TListLoader;

/**
 * A list under a title bar and an optional search box. By default it loads pages of getDataClass()
 * from getUrl(lastValue, page) and pulls the next page at the list's end; a subclass may load its
 * rows itself (loadData) into dataList.
 */
public abstract class BaseListFragment<T> extends BaseFragment {

    /**
     * The id of the one loader that loadData destroys and creates again for every page.
     */
    public static final int LOADER_LIST = 0x4c01;

    public Activity activity;
    public Context context;
    /**
     * Grows page by page, and only search clears it. It is final, so an adapter given this list
     * keeps seeing the same object.
     */
    public final List<T> dataList = new ArrayList<>();
    public BaseAdapter adapter;
    public TitleBarView titleBar;
    public SwipeListView listView;
    public View loadingView;
    public NoDataTipView noDataView;
    public View reloadView;
    public EditText searchEdit;
    public final Handler handler = new Handler();
    public boolean searchMode;
    public String searchKey;
    /**
     * Set false while a page is loading so the scroll listener fires once; the finished load sets
     * it again.
     */
    public boolean hasMore;
    /**
     * The number passed to getUrl, starting at 1 and raised after every finished load.
     */
    public int page = 1;
    public String lastValue = "";

    public abstract Class<T> getDataClass();

    public abstract BaseAdapter createAdapter();

    /** The address of one page: after lastValue, the page given. */
    public abstract String getUrl(String lastValue, int page);

    /**
     * A subclass may return another layout; it must still hold the ids that onCreateView looks up.
     */
    public int getLayoutResId() {
        return R.layout.fragment_base_list;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        titleBar = view.findViewById(R.id.titleBar);
        listView = view.findViewById(R.id.listView);
        loadingView = view.findViewById(R.id.viewLoading);
        noDataView = view.findViewById(R.id.viewEmpty);
        reloadView = view.findViewById(R.id.viewReload);
        searchEdit = view.findViewById(R.id.etSearch);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is built only after onCreateView has bound the views, and is set before the
        // first load so its rows can be refreshed.
        adapter = createAdapter();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // the last row in sight pulls the next page, once
                if (hasMore && total > 0 && first + visible >= total) {
                    // Clearing the flag before loading keeps the many onScroll calls of one fling
                    // from starting several loads.
                    hasMore = false;
                    loadData();
                }
            }
        });
        // Only the first load shows the loading view; every finished load hides it.
        loadingView.setVisibility(View.VISIBLE);
        loadData();
    }

    /** Shows the search box: what is typed searches the list. */
    public void initSearchBar() {
        // Needs onCreateView to have run first, because searchEdit is null until then.
        searchEdit.setVisibility(View.VISIBLE);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit restarts the search with the trimmed text; typing "ab" loads once for
                // "a" and again for "ab".
                search(s.toString().trim());
            }
        });
    }

    /** Starts the list anew for the key. */
    public void search(String key) {
        searchMode = true;
        // getUrl does not receive searchKey or searchMode, so a subclass that searches has to read
        // these fields.
        searchKey = key;
        // Paging starts over with page 1, an empty lastValue and an empty list, so the results are
        // not appended to the old rows.
        page = 1;
        lastValue = "";
        dataList.clear();
        // Refreshing before the load makes the cleared rows vanish at once.
        adapter.notifyDataSetChanged();
        loadData();
    }

    /** Loads the next page from getUrl. */
    public void loadData() {
        Bundle args = new Bundle();
        args.putString("url", getUrl(lastValue, page));
        LoaderManager manager = getLoaderManager();
        // Without the destroy, initLoader would reuse an existing loader under this id and keep
        // its old URL.
        manager.destroyLoader(LOADER_LIST);
        manager.initLoader(LOADER_LIST, args, new LoaderManager.LoaderCallbacks<TListData<T>>() {
            @Override
            public Loader<TListData<T>> onCreateLoader(int id, Bundle bundle) {
                return new TListLoader<>(context, bundle, getDataClass(), false);
            }

            @Override
            public void onLoadFinished(Loader<TListData<T>> loader, TListData<T> data) {
                // The loader is dropped once its page is in; the next loadData creates a new one.
                getLoaderManager().destroyLoader(LOADER_LIST);
                loadingView.setVisibility(View.GONE);
                List<T> list = data.getList();
                if (list != null) {
                    dataList.addAll(list);
                }
                // More pages remain only if this page had rows and fewer rows are held than the
                // total. With a total of 45 and 20 rows a page, dataList holds 40 after two pages,
                // so hasMore is true; after the third it holds 45, so hasMore is false.
                hasMore = list != null && !list.isEmpty() && dataList.size() < data.getAllCount();
                // page advances even when the page came back null or empty.
                page++;
                adapter.notifyDataSetChanged();
                // The empty tip shows only when no row is held at all, not when a later page is
                // empty.
                noDataView.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
                // Qualified because the callback's own onLoadFinished hides the fragment's hook,
                // which takes no arguments.
                BaseListFragment.this.onLoadFinished();
            }

            @Override
            public void onLoaderReset(Loader<TListData<T>> loader) {
            }
        });
    }

    /** Called after each page has been added. */
    public void onLoadFinished() {
    }
}
