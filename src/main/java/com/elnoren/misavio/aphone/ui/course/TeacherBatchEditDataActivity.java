/*
 * Lets a teacher tick and delete a class's materials in batch. load fetches the whole list in one
 * request into all, then hands it to the ListView locally: shown is the growing prefix bound to
 * the adapter, and selected holds the ticked items. The scroll, item-click and selection listeners
 * all receive the activity and can reach these lists through the static helpers. deleteSelected
 * sends the keys of the ticked items joined by commas, then calls load again, which resets all
 * three lists and the delete label.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import a.f.n.base.BaseProtectionActivity;
import app.ApiUrls;
import app.base.util.ToastUtils;
import app.config.ApiConfig;
import app.course.listener.BatchEditItemClickListener;
import app.course.listener.BatchEditScrollListener;
import app.course.listener.ResourceSelectionCallback;
import app.protect.network.ApiClient;
import app.teaching.CourseApi;

/**
 * A teacher's batch editing of a class's materials: they come a page at a time as the list is
 * scrolled to its end; the ticked ones are deleted together ("删除 (n)"). Extras: courseId,
 * clazzId.
 */
public class TeacherBatchEditDataActivity extends BaseProtectionActivity {
    /**
     * For example, 45 items come out as 20, then 40, then 45 rows.
     */
    private static final int PAGE_SIZE = 20;
    private final List<Resource> all = new ArrayList<>();
    /**
     * The adapter holds this list itself, so appending to it and notifying the adapter shows more
     * rows.
     */
    private final List<Resource> shown = new ArrayList<>();
    private final List<Resource> selected = new ArrayList<>();
    private TeacherResourceEditAdapter adapter;
    private CToolbar toolbar;
    private TextView footerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_edit_data);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setOnActionClickListener((bar, v) -> {
            if (v == bar.getLeftAction()) {
                onBackPressed();
            } else if (v == bar.getRightAction() && !selected.isEmpty()) {
                deleteSelected();
            }
        });
        ListView list = findViewById(R.id.lv_data);
        footerView = new TextView(this);
        footerView.setText(R.string.course_loading);
        footerView.setVisibility(View.GONE);
        // The footer is added before setAdapter, which older Android versions require.
        list.addFooterView(footerView);
        adapter = new TeacherResourceEditAdapter(shown, new ResourceSelectionCallback(this));
        list.setAdapter(adapter);
        list.setOnItemClickListener(new BatchEditItemClickListener(this));
        list.setOnScrollListener(new BatchEditScrollListener(this));
        load();
    }

    private void load() {
        ApiClient.newBuilder().baseUrl(ApiConfig.BASE_URL).create(CourseApi.class)
                .fetchResourceList(ApiUrls.getFolderItemsUrl(getIntent().getStringExtra("courseId"),
                        getIntent().getStringExtra("clazzId"), 0, 1, ""))
                .observe(this, resource -> {
                    // A failed or incomplete response leaves the current list and selection
                    // untouched.
                    if (resource != null && resource.isSuccess() && resource.data != null && resource.data.channelList != null) {
                        all.clear();
                        all.addAll(resource.data.channelList);
                        shown.clear();
                        // The selection is cleared because the old items have been replaced.
                        selected.clear();
                        // Only the first page is shown after a load; later pages come through
                        // loadNextPage.
                        loadNextPage(this);
                        refreshList(this);
                        notifySelectionChanged(this);
                    }
                });
    }

    private void deleteSelected() {
        StringBuilder keys = new StringBuilder();
        for (Resource r : selected) {
            // Keys are joined with commas: k1 and k2 become "k1,k2".
            keys.append(keys.length() == 0 ? "" : ",").append(r.getKey());
        }
        ApiClient.newBuilder().baseUrl(ApiConfig.BASE_URL).create(CourseApi.class)
                .fetchString(ApiUrls.getRemoveCourseDataUrl(getIntent().getStringExtra("clazzId"), keys.toString()))
                .observe(this, resource -> {
                    if (resource != null && resource.isSuccess() && resource.data != null) {
                        try {
                            JSONObject json = new JSONObject(resource.data);
                            // A result of 1 shows "msg", anything else shows "errorMsg". A missing
                            // result reads as 0.
                            ToastUtils.show(this, json.optString(json.optInt("result") == 1 ? "msg" : "errorMsg"));
                        } catch (Exception e) {
                            ToastUtils.show(this, R.string.error_data);
                        }
                        // Reloads after any successful response, even one that cannot be parsed.
                        load();
                    }
                });
    }

    public static boolean hasMore(TeacherBatchEditDataActivity activity) {
        return activity.shown.size() < activity.all.size();
    }

    public static void loadNextPage(TeacherBatchEditDataActivity activity) {
        // With 45 items and 40 shown, end is 45 and 5 rows are added. When every item is already
        // shown, the sublist is empty and nothing changes.
        int end = Math.min(activity.all.size(), activity.shown.size() + PAGE_SIZE);
        activity.shown.addAll(activity.all.subList(activity.shown.size(), end));
    }

    public static View getFooterView(TeacherBatchEditDataActivity activity) {
        return activity.footerView;
    }

    public static void refreshList(TeacherBatchEditDataActivity activity) {
        // The footer stays visible while any items remain unshown.
        activity.footerView.setVisibility(hasMore(activity) ? View.VISIBLE : View.GONE);
        activity.adapter.notifyDataSetChanged();
    }

    public static List<Resource> getSelectedResources(TeacherBatchEditDataActivity activity) {
        // Returns the list itself, so callers that change it must call notifySelectionChanged to
        // update the label.
        return activity.selected;
    }

    public static void notifySelectionChanged(TeacherBatchEditDataActivity activity) {
        // The label reads the delete text followed by the count, for example " (3)".
        activity.toolbar.getRightAction().setText(activity.getString(R.string.delete) + " (" + activity.selected.size() + ")");
    }
}
