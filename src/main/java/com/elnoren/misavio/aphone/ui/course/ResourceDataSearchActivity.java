/*
 * A search that walks a class's folder tree from the rootId extra. load fetches one folder's
 * items, calls itself for each subfolder, and collects the other materials whose name contains the
 * keyword. pending counts requests still in flight; the list and the empty view are updated only
 * when it falls back to zero, and a new search starts only then. Results are shown through
 * CourseResourceDataAdapter and open with ResourceOpener.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;

import java.util.ArrayList;
import java.util.List;

import a.f.n.base.BaseProtectionActivity;
import app.ApiUrls;
import app.config.ApiConfig;
import app.course.helper.data.CourseHolder;
import app.course.listener.ResourceDataParser;
import app.protect.network.ApiClient;
import app.resource.ui.FolderHelper;
import app.resource.ui.ResourceOpener;
import app.teaching.CourseApi;

/**
 * Searches the materials of the class in CourseHolder (extras courseId, rootId): every folder
 * from the root is read, and the materials whose name holds the keyword are listed; one opens as
 * in the material tab.
 */
public class ResourceDataSearchActivity extends BaseProtectionActivity {
    private final List<Resource> results = new ArrayList<>();
    private CourseResourceDataAdapter adapter;
    private View emptyView;
    /**
     * The number of folder requests not yet finished; it is zero whenever no search is running.
     */
    private int pending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_data_search);
        emptyView = findViewById(R.id.tv_resource_empty);
        adapter = new CourseResourceDataAdapter(results);
        adapter.setOnResourceClickListener(resource -> new ResourceOpener().open(this, null, resource));
        RecyclerView list = findViewById(R.id.rv_resource);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        findViewById(R.id.tv_search).setOnClickListener(v -> {
            String keyword = ((EditText) findViewById(R.id.et_search)).getText().toString().trim();
            // Taps with an empty keyword, or while a search is still running, do nothing.
            if (!keyword.isEmpty() && pending == 0) {
                results.clear();
                adapter.notifyDataSetChanged();
                // rootId is parsed as a long, so a missing or non-numeric extra throws before any
                // request is made.
                load(Long.parseLong(getIntent().getStringExtra("rootId")), keyword);
            }
        });
    }

    private void load(long cfid, String keyword) {
        // The count goes up before the request is sent, so it always covers that request.
        pending++;
        // CourseHolder.clazz is read on each call and must be set, since its id and cpi are used
        // at once.
        Clazz clazz = CourseHolder.clazz;
        String url = ApiUrls.getFolderItemsUrl(getIntent().getStringExtra("courseId"), clazz.id, cfid, 1, clazz.cpi);
        ApiClient.newBuilder().parser(new ResourceDataParser(null)).baseUrl(ApiConfig.BASE_URL)
                .create(CourseApi.class).fetchResourceList(url).observe(this, resource -> {
                    // Loading updates neither count down nor read data; only a request's final
                    // result does.
                    if (resource.isLoading()) {
                        return;
                    }
                    // The count also goes down on failure, so a failed folder cannot hold the
                    // search open forever.
                    pending--;
                    if (resource.isSuccess() && resource.data != null && resource.data.channelList != null) {
                        for (Resource item : resource.data.channelList) {
                            FolderInfo folder = FolderHelper.getFolderInfo(item);
                            if (folder != null) {
                                // With a root holding folder A and a file named "math", the root's
                                // answer lowers pending from 1 to 0, and load(A) raises it to 1
                                // again inside this loop, so the check below waits for A.
                                load(folder.getCfid(), keyword);
                            } else if (CourseResourceDataAdapter.nameOf(item).contains(keyword)) {
                                results.add(item);
                            }
                        }
                    }
                    if (pending == 0) {
                        adapter.notifyDataSetChanged();
                        emptyView.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
