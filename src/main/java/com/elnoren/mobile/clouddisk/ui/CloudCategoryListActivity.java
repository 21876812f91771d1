/*
 * Shows one category of cloud files from a single request for page 1 of up to 500 items;
 * ListObserver writes the answer into files and refreshes the adapter. In picking mode (editMode
 * 1), a DataSelector built from the intent holds the choices and seeds the adapter's ticked ids,
 * and the confirm action dispatches it. Item clicks and selection events go to separate listener
 * classes. The public static methods below take the activity as an argument and expose its private
 * state.
 */
package com.elnoren.mobile.clouddisk.ui;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import a.f.n.base.BaseProtectionActivity;
import app.base.feature.dalnetia.api.DalneTiaApi;
import app.base.mobile.cloud.api.CloudAuthInterceptor;
import app.base.mobile.cloud.select.CloudSelectConfig;
import app.base.mobile.cloud.ui.CloudFileAdapter;
import app.base.util.ToastUtils;
import app.fennobex.DataSelector;
import app.protect.network.ApiClient;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.bean.CloudListResponse;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.study.account.AccountManager;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import dalnetia.callbacks.CategoryItemClickListener;
import dalnetia.callbacks.CategorySelectionCallback;

import java.util.ArrayList;
import java.util.List;

import reader.epub.ui.Resource2;

/**
 * The files of one category ("type": image, audio, video, doc, other) of the personal or unit
 * cloud ("yunPanType"). When picking (editMode 1) the files are checked into the caller's
 * selector, and the toolbar's confirm hands the selection over.
 */
public class CloudCategoryListActivity extends BaseProtectionActivity {

    /**
     * Backing list shared with the adapter. Each successful response replaces its contents
     * completely.
     */
    private final List<DalneTiaFile1> files = new ArrayList<>();
    private CloudFileAdapter adapter;
    /**
     * Null unless editMode is 1. The confirm action that dispatches it is visible only in that
     * mode.
     */
    private DataSelector<DalneTiaFile1> selector;
    private int editMode;
    private TextView emptyTipView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_cloud);
        editMode = getIntent().getIntExtra("editMode", 0);
        if (editMode == 1) {
            // The selector comes from the caller's intent. finish is passed as the listener, so
            // this screen closes when the selector calls back.
            selector = DataSelector.fromIntent(getIntent(), DalneTiaFile1.class);
            DataSelector.addListener(this, selector, this::finish);
        }
        CToolbar toolbar = findViewById(R.id.title_bar);
        // The "type" extra is both the title and the category sent in the request below.
        toolbar.getTitleView().setText(getIntent().getStringExtra("type"));
        toolbar.getRightAction().setVisibility(View.GONE);
        toolbar.getRightAction2().setText(R.string.comment_ok);
        toolbar.getRightAction2().setVisibility(editMode == 1 ? View.VISIBLE : View.GONE);
        toolbar.setOnActionClickListener((bar, action) -> {
            if (action == bar.getLeftAction()) {
                onBackPressed();
            } else if (action == bar.getRightAction2()) {
                DataSelector.dispatch(selector);
            }
        });
        // The status views are hidden, but the empty tip is kept: it stays blank until a load
        // succeeds.
        findViewById(R.id.loading_view).setVisibility(View.GONE);
        findViewById(R.id.reload_view).setVisibility(View.GONE);
        findViewById(R.id.tv_select_no_file_tip).setVisibility(View.GONE);
        emptyTipView = findViewById(R.id.tvNoDataTip);
        SwipeRecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setOnItemClickListener(new CategoryItemClickListener(this));
        adapter = new CloudFileAdapter(this, files);
        adapter.setEditMode(editMode);
        adapter.setSelectionCallback(new CategorySelectionCallback(this));
        adapter.setFolderEnable(getIntent().getIntExtra("folderEnable", 0));
        // Previously picked ids are passed in so those files show as ticked on entry.
        if (selector != null) {
            adapter.setSelectedIds(((CloudSelectConfig) selector.getConfig()).getSelectedIds());
        }
        list.setAdapter(adapter);
        // One request for page 1 with 500 items, so files beyond that are not fetched.
        // "yunPanType" defaults to 0 when absent.
        ApiClient.newBuilder().interceptors(new CloudAuthInterceptor()).baseUrl("https://cloud-disk.example/")
                .create(DalneTiaApi.class)
                .getCategoryFiles(AccountManager.getInstance().getAccount().getPuid(), getIntent().getStringExtra("type"),
                        getIntent().getIntExtra("yunPanType", 0), 1, 500)
                .observe(this, new ListObserver());
    }

    /** The category's files, or the server's word when it refuses. */
    private class ListObserver implements Observer<Resource2<CloudListResponse>> {
        @Override
        public void onChanged(Resource2<CloudListResponse> resource) {
            // A server refusal keeps the old list and only shows the server's message. A failed
            // request shows its error through the resource.
            if (resource.isSuccess() && resource.data != null) {
                if (!resource.data.getResult()) {
                    ToastUtils.show(CloudCategoryListActivity.this, resource.data.getMsg());
                    return;
                }
                files.clear();
                files.addAll(resource.data.getData());
                adapter.notifyDataSetChanged();
                // The tip is set to empty text when there are files, so it disappears after a
                // reload that finds some.
                emptyTipView.setText(files.isEmpty() ? getString(R.string.no_cloud_file_tip) : "");
            } else if (resource.isError()) {
                resource.showError();
            }
        }
    }

    public static CloudFileAdapter getAdapter(CloudCategoryListActivity activity) {
        return activity.adapter;
    }

    public static int getEditMode(CloudCategoryListActivity activity) {
        return activity.editMode;
    }

    public static DataSelector<DalneTiaFile1> getSelector(CloudCategoryListActivity activity) {
        return activity.selector;
    }

    /**
     * Valid only while picking: selector is null otherwise, and its config must be a
     * CloudSelectConfig.
     */
    public static int getMaxCount(CloudCategoryListActivity activity) {
        return ((CloudSelectConfig) activity.selector.getConfig()).getMaxCount();
    }

    public static void openFile(CloudCategoryListActivity activity, DalneTiaFile1 file) {
        activity.startActivity(new Intent(activity, CloudDetailsActivity.class).putExtra("cloudFile", file));
    }

    public static void openBatchEdit(CloudCategoryListActivity activity) {
        // Passes a snapshot of the current files. The batch editor is started without asking for a
        // result, so its trimmed list does not come back here.
        activity.startActivity(new Intent(activity, CloudBatchEditActivity.class).putExtra("list", new ArrayList<>(activity.files)));
    }
}
