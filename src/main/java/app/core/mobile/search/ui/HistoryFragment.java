/*
 * Lists earlier keywords in a plain ArrayAdapter that is backed by one shared list. refresh()
 * reloads that list from SearchHistoryDao for the type given in the arguments, and a tap hands the
 * keyword at that position to the listener.
 */
package app.core.mobile.search.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elnoren.mobile.R;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseFragment;
import app.core.mobile.history.dao.SearchHistoryDao;
import app.core.mobile.search.SearchHistory;

/**
 * The keywords searched before (argument "searchType"), the latest first; a tap searches one again.
 */
public class HistoryFragment extends BaseFragment {
    /**
     * The adapter wraps this same list object, so clearing and refilling it and then calling
     * notifyDataSetChanged updates the rows.
     */
    private final List<String> keywords = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private OnHistorySelectedListener listener;

    public interface OnHistorySelectedListener {
        void onHistorySelected(String keyword);
    }

    public void setOnHistorySelectedListener(OnHistorySelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.fragment_search_history, container, false);
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, keywords);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps before any listener is set are ignored.
                if (listener != null) {
                    listener.onHistorySelected(keywords.get(position));
                }
            }
        });
        refresh();
        return list;
    }

    public void refresh() {
        // Before onCreateView there is no adapter, so an early call does nothing; onCreateView
        // calls refresh itself once the adapter exists.
        if (adapter == null) {
            return;
        }
        keywords.clear();
        // The fragment must be created with arguments; a missing "searchType" key reads as type 0.
        for (SearchHistory history : SearchHistoryDao.getInstance(getContext()).getHistories(getArguments().getInt("searchType"))) {
            keywords.add(history.getKeyword());
        }
        adapter.notifyDataSetChanged();
    }
}
