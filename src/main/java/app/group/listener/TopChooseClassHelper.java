/*
 * Keeps every class plus a filtered copy that a simple-list ArrayAdapter shows in the given
 * ListView. filter shows the loading view and queues a ChooseClassFilterRunnable on one worker
 * thread. That runnable reaches the lists, the main-thread handler, the views and the adapter
 * through the static getters. Both lists start with every item given, so before any filter the
 * whole list shows.
 */
package app.group.listener;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elnoren.mobile.group.bean.BaseTopChooseClassItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The class chooser's list with its keyword filter: the filter runs off the main thread
 * (ChooseClassFilterRunnable) and FilterResultUpdater shows the result. The tree names no opener.
 */
public class TopChooseClassHelper {
    private final List<BaseTopChooseClassItem> allItems = new ArrayList<>();
    /**
     * The ArrayAdapter is built on this very list, so changes made to it appear once the adapter
     * is notified.
     */
    private final List<BaseTopChooseClassItem> filteredItems = new ArrayList<>();
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * A single-thread executor runs filters one at a time in the order they were asked, so the
     * result for a later keyword is never computed before an earlier one's.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final ArrayAdapter<BaseTopChooseClassItem> adapter;
    private final View emptyView;
    private final View loadingView;

    public TopChooseClassHelper(ListView listView, View emptyView, View loadingView, List<BaseTopChooseClassItem> items) {
        this.emptyView = emptyView;
        this.loadingView = loadingView;
        allItems.addAll(items);
        filteredItems.addAll(items);
        adapter = new ArrayAdapter<>(listView.getContext(), android.R.layout.simple_list_item_1, filteredItems);
        listView.setAdapter(adapter);
    }

    /** Shows the loading view and filters the classes by the keyword. */
    public void filter(String keyword) {
        loadingView.setVisibility(View.VISIBLE);
        // A null keyword becomes the empty string, so the runnable always receives a non-null
        // keyword.
        worker.execute(new ChooseClassFilterRunnable(this, keyword == null ? "" : keyword));
    }

    public static List<BaseTopChooseClassItem> getFilteredItems(TopChooseClassHelper h) {
        return h.filteredItems;
    }

    public static List<BaseTopChooseClassItem> getAllItems(TopChooseClassHelper h) {
        return h.allItems;
    }

    public static Handler getUiHandler(TopChooseClassHelper h) {
        return h.uiHandler;
    }

    public static View getEmptyView(TopChooseClassHelper h) {
        return h.emptyView;
    }

    public static View getLoadingView(TopChooseClassHelper h) {
        return h.loadingView;
    }

    public static ArrayAdapter<BaseTopChooseClassItem> getAdapter(TopChooseClassHelper h) {
        return h.adapter;
    }
}
