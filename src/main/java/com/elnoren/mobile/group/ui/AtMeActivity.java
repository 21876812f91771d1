/*
 * Pages through replies fetched from the server. loadMore builds the URL from the user's puid, the
 * group id, the next page number and a page size of 20, fetches it on a new thread and posts the
 * reply to showPage on the main thread. showPage formats each item into one string for a simple
 * list, advances page only on success, and tells the footer whether more pages remain. The footer
 * is both the list's footer view and the source of LoadMoreHelper's paging state. The footer and
 * scroll listeners are given the activity, and onCreate starts the first load through the footer.
 */
package com.elnoren.mobile.group.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.ApiUrls;
import app.base.util.NetworkUtils2;
import app.base.util.ToastUtils;
import app.group.listener.AtMeFooterListener;
import app.group.listener.AtMeScrollListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.study.account.AccountManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The replies of a group (extra "group") that name the user with "@": who wrote, what, under which
 * topic, newest first, a page at a time (the footer, or the list stopping at its end, loads the
 * next).
 */
public class AtMeActivity extends AppCompatActivity {
    /**
     * Items requested per page.
     */
    private static final int PAGE_SIZE = 20;

    /** The paging state the list's scroll listener asks about. */
    public static class LoadMoreHelper {
        /**
         * Every answer comes from the footer, so the helper keeps no state of its own.
         */
        private final ViewTopicListFooter footer;

        LoadMoreHelper(ViewTopicListFooter footer) {
            this.footer = footer;
        }

        public int getState() {
            return footer.getState();
        }

        public boolean hasNextPage() {
            return footer.hasMoreData();
        }

        public void loadNextPage() {
            footer.startLoadMore();
        }
    }

    private Group group;
    /**
     * Pages loaded so far: starting at 0, the first request asks for page 1, and it grows only
     * after a successful reply.
     */
    private int page;
    private final List<String> items = new ArrayList<>();
    /**
     * Main-thread handler that carries each reply from the fetching thread to showPage.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ArrayAdapter<String> adapter;
    private ViewTopicListFooter footer;
    private LoadMoreHelper loadMoreHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_readers);
        group = getIntent().getParcelableExtra("group");
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.topic_at_me);
        findViewById(R.id.btnLeft).setOnClickListener(v -> finish());
        ListView list = findViewById(R.id.lvReaders);
        footer = new ViewTopicListFooter(this);
        footer.setTopicListFooterListener(new AtMeFooterListener(this));
        loadMoreHelper = new LoadMoreHelper(footer);
        // Added before setAdapter, so the footer shows under the rows.
        list.addFooterView(footer);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items);
        list.setAdapter(adapter);
        list.setOnScrollListener(new AtMeScrollListener(this));
        // The first page is loaded through the footer, the same path later pages take.
        footer.startLoadMore();
    }

    public static LoadMoreHelper getLoadMoreHelper(AtMeActivity activity) {
        return activity.loadMoreHelper;
    }

    /** Asks for the next page and appends it. */
    public static void loadMore(AtMeActivity activity) {
        // The page number is read here when the URL is built; only showPage changes it, and only
        // after a successful reply.
        String url = ApiUrls.getAtMeUrl(AccountManager.getInstance().getAccount().getPuid(), activity.group.getId(), activity.page + 1, PAGE_SIZE);
        new Thread(() -> {
            JsonObject answer = NetworkUtils2.getJson(url);
            activity.handler.post(() -> activity.showPage(answer));
        }).start();
    }

    private void showPage(JsonObject reply) {
        // The footer leaves its loading state first, on failure as well as on success.
        footer.loadFinished();
        if (reply == null || reply.get("result").getAsInt() != 1) {
            // A null reply means the request failed; otherwise the server's "errorMsg" is shown.
            ToastUtils.show(this, reply == null ? getString(R.string.topic_batch_failed) : reply.get("errorMsg").getAsString());
            // Passes true where a success passes the server's "hasMore", so another try is
            // offered; page has not advanced, so that try asks for the same page.
            footer.setLoadMoreState(true, false);
            return;
        }
        JsonObject data = reply.getAsJsonObject("data");
        for (JsonElement e : data.getAsJsonArray("list")) {
            JsonObject item = e.getAsJsonObject();
            // Each item becomes one line from its "creater_name", "content" and "topicTitle"
            // fields, through a string format.
            items.add(getString(R.string.topic_at_me_item, item.get("creater_name").getAsString(),
                    item.get("content").getAsString(), item.get("topicTitle").getAsString()));
        }
        // Advanced only after the rows are appended, so the next request asks for the following
        // page.
        page++;
        adapter.notifyDataSetChanged();
        // The server's "hasMore" decides whether the footer offers another page.
        footer.setLoadMoreState(data.get("hasMore").getAsBoolean(), true);
    }
}
