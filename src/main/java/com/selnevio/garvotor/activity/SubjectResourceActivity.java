/*
 * Loads subject search results a page at a time into a list for the user to pick from. On a first
 * load, SubjectResourceLoadCallback fills the shared resources list; later pages go to
 * SubjectResourceMoreCallback with that list and the adapter already on the ListView. A pull-down
 * refresh resets page and pageIndex and clears the list before asking for the first page again.
 * Listeners reach the selections and scroll state through the static accessors.
 */
package com.selnevio.garvotor.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.entity.SubjectResource;
import com.selnevio.garvotor.entity.VoiceNoteItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import a.f.n.base.BaseProtectionActivity;
import app.constants.AppConstants;
import app.core.common.net.HttpClient;
import app.core.common.net.request.HttpRequest;
import app.garvotor.listener.NoteResourceRefreshListener2;
import app.garvotor.listener.SubjectResourceCancelClick;
import app.garvotor.listener.SubjectResourceConfirmClick;
import app.garvotor.listener.SubjectResourceLoadCallback;
import app.garvotor.listener.SubjectResourceMoreCallback;
import app.note.adapter.ResourceAdapter;

/**
 * Picks documents of the question bank for a note (optional extra "keyword"), a page at a time;
 * confirm returns the chosen ones as note items ("1101").
 */
public class SubjectResourceActivity extends BaseProtectionActivity {
    static final String SEARCH_URL = AppConstants.GSD_BASE_URL + "/api/subject/search";
    private static final String TAG = "SubjectResourceActivity";
    /**
     * Sent as pageSize on every request, whether a first load or a further page.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Starts at 1, so the first request asks for page 1. This class only resets it and never
     * advances it, so loadMore sends whatever value it holds at that moment.
     */
    public int page = 1;
    public int pageIndex = 0;
    /**
     * Keyed by string and kept in insertion order, so a key chosen twice holds one entry and the
     * items come out in the order they were first picked.
     */
    private final Map<String, VoiceNoteItem> selectedItems = new LinkedHashMap<>();
    private final List<SubjectResource> resources = new ArrayList<>();
    private int scrollPosition;
    private boolean scrolling;

    public static Map<String, VoiceNoteItem> getSelectedItems(SubjectResourceActivity activity) {
        return activity.selectedItems;
    }

    public static String getTag(SubjectResourceActivity activity) {
        return TAG;
    }

    public static String getLogTag(SubjectResourceActivity activity) {
        return TAG;
    }

    public static int getScrollPosition(SubjectResourceActivity activity) {
        return activity.scrollPosition;
    }

    public static void setScrollPosition(SubjectResourceActivity activity, int position) {
        activity.scrollPosition = position;
    }

    public static boolean isScrolling(SubjectResourceActivity activity) {
        return activity.scrolling;
    }

    public static void setScrolling(SubjectResourceActivity activity, boolean scrolling) {
        activity.scrolling = scrolling;
    }

    /** Asks for a further page; its documents join the list behind the adapter. */
    public static void loadResources(SubjectResourceActivity activity, int page, int pageSize, List list, ResourceAdapter adapter) {
        HttpClient.getInstance().enqueue(activity.request(page, pageSize), new SubjectResourceMoreCallback(activity, list, adapter));
    }

    private HttpRequest request(int page, int pageSize) {
        HttpRequest request = new HttpRequest(SEARCH_URL);
        String keyword = getIntent().getStringExtra("keyword");
        // A missing or empty extra is sent as an empty keyword; with no extra, the first request
        // carries keyword "", page 1 and pageSize 20.
        request.addParameter("keyword", TextUtils.isEmpty(keyword) ? "" : keyword);
        request.addParameter("page", page);
        request.addParameter("pageSize", pageSize);
        return request;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_resource);
        findViewById(R.id.subject_confirm).setOnClickListener(new SubjectResourceConfirmClick(this));
        findViewById(R.id.subject_cancel).setOnClickListener(new SubjectResourceCancelClick(this));
        ((android.support.v4.widget.SwipeRefreshLayout) findViewById(R.id.subject_refresh))
                .setOnRefreshListener(new NoteResourceRefreshListener2(this));
        HttpClient.getInstance().enqueue(request(page, PAGE_SIZE),
                new SubjectResourceLoadCallback(this, resources, R.id.subject_list, PAGE_SIZE));
    }

    /** The picker is its own presenter of the pages (the note resources' listeners). */
    public static SubjectResourceActivity getPresenter(SubjectResourceActivity activity) {
        return activity;
    }

    /** Pulled down: the documents again from the first page. */
    public void refresh() {
        loadResources(this, true);
    }

    /** The page already advanced is asked for. */
    public void loadMore() {
        loadResources(this, false);
    }

    public static void loadResources(SubjectResourceActivity activity, boolean refresh) {
        android.widget.ListView list = activity.findViewById(R.id.subject_list);
        ((android.support.v4.widget.SwipeRefreshLayout) activity.findViewById(R.id.subject_refresh)).setRefreshing(false);
        // With no adapter on the list yet, there is nothing to add a page to, so a load-more also
        // falls back to a fresh first-page load.
        if (refresh || list.getAdapter() == null) {
            activity.page = 1;
            activity.pageIndex = 0;
            // Cleared before the request so the reply refills an empty list instead of doubling
            // the rows already shown.
            activity.resources.clear();
            HttpClient.getInstance().enqueue(activity.request(activity.page, PAGE_SIZE),
                    new SubjectResourceLoadCallback(activity, activity.resources, R.id.subject_list, PAGE_SIZE));
        } else {
            // Passes the current page unchanged to the more-callback, along with the shared list
            // and the ListView's adapter.
            loadResources(activity, activity.page, PAGE_SIZE, activity.resources, (ResourceAdapter) list.getAdapter());
        }
    }
}
