/*
 * Create-folder and rename screen. Toolbar clicks, response parsing and observation go to separate
 * classes that are given this activity. The public static methods take the activity as an argument
 * and work on its private fields. createFolder chooses the request by mode and sends the trimmed
 * name. updateFileName then returns either the new folder from the response or the locally renamed
 * editItem, and closes with RESULT_OK.
 */
package com.elnoren.mobile.clouddisk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import a.f.n.base.BaseProtectionActivity;
import app.base.feature.dalnetia.api.DalneTiaApi;
import app.base.mobile.cloud.CloudRefreshEvent;
import app.base.mobile.cloud.api.CloudAuthInterceptor;
import app.base.util.ToastUtils;
import app.common.util.StringUtils;
import app.protect.network.ApiClient;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.clouddisk.bean.CloudCreateFolderResponse;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.study.account.AccountManager;

import dalnetia.callbacks.CreateFolderParser;
import dalnetia.callbacks.CreateFolderParser2;
import dalnetia.callbacks.EditFolderObserver;
import dalnetia.callbacks.EditToolbarListener;

import org.greenrobot.eventbus.EventBus;

/**
 * Names a new folder (mode 0) in "folder", or renames "editItem" (mode 1). The folder the server
 * returns, or the renamed item, goes back under "editItem".
 */
public class CloudEditActivity extends BaseProtectionActivity {

    private CToolbar toolbar;
    private View loadingView;
    private EditText nameView;
    private DalneTiaFile1 folder;
    private DalneTiaFile1 editItem;
    /**
     * Read from "mode", default 0: 0 creates a folder and 1 renames.
     */
    private int mode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_edit);
        folder = getIntent().getParcelableExtra("folder");
        editItem = getIntent().getParcelableExtra("editItem");
        mode = getIntent().getIntExtra("mode", 0);
        toolbar = findViewById(R.id.title_bar);
        loadingView = findViewById(R.id.loading_view);
        nameView = findViewById(R.id.et_name);
        toolbar.getTitleView().setText(mode == 0 ? R.string.create_folder : R.string.cloud_rename);
        toolbar.getRightAction().setText(R.string.comment_ok);
        toolbar.getRightAction().setVisibility(View.VISIBLE);
        toolbar.setOnActionClickListener(new EditToolbarListener(this));
        // When renaming, the field starts with the item's current name.
        if (editItem != null) {
            nameView.setText(editItem.getName());
        }
    }

    public static View getLoading(CloudEditActivity activity) {
        return activity.loadingView;
    }

    public static CToolbar getToolbar(CloudEditActivity activity) {
        return activity.toolbar;
    }

    /** The item is gone from the server: the screen closes. */
    public static void destroyEdit(CloudEditActivity activity, DalneTiaFile1 file) {
        activity.finish();
    }

    public static void forbidEdit(CloudEditActivity activity) {
        activity.nameView.setEnabled(false);
    }

    /** Sends the typed name: a new folder in mode 0, a rename in mode 1; an empty name sends nothing. */
    public static void createFolder(CloudEditActivity activity) {
        // Trimming means a name of only spaces counts as empty, so nothing is sent.
        String name = activity.nameView.getText().toString().trim();
        if (StringUtils.isEmpty(name)) {
            return;
        }
        String puid = AccountManager.getInstance().getAccount().getPuid();
        ApiClient client = ApiClient.newBuilder().interceptors(new CloudAuthInterceptor()).baseUrl("https://cloud-disk.example/");
        if (activity.mode == 0) {
            // Without a "folder" extra the parent id is empty.
            String parentId = activity.folder == null ? "" : activity.folder.getResid();
            client.parser(new CreateFolderParser(activity)).create(DalneTiaApi.class).createFolder(puid, parentId, name)
                    .observe(activity, new EditFolderObserver(activity, name));
        } else {
            // Renaming needs editItem, whose resid identifies the item on the server.
            client.parser(new CreateFolderParser2(activity)).create(DalneTiaApi.class).renameFile(puid, activity.editItem.getResid(), name)
                    .observe(activity, new EditFolderObserver(activity, name));
        }
    }

    /** On success the new folder, or the renamed item, is handed back; else the server's word shows. */
    public static void updateFileName(CloudEditActivity activity, CloudCreateFolderResponse response, String name) {
        // A null response does nothing, and the screen stays open.
        if (response == null) {
            return;
        }
        if (!response.getResult()) {
            ToastUtils.show(activity, response.getMsg());
            return;
        }
        DalneTiaFile1 result = response.getData();
        // For a rename, the local item takes the new name and is returned instead of the response
        // data. A CloudRefreshEvent carrying it is posted. A new folder is returned as the server
        // sent it, with no event.
        if (activity.mode == 1) {
            activity.editItem.setName(name);
            result = activity.editItem;
            EventBus.getDefault().post(new CloudRefreshEvent(result));
        }
        activity.setResult(RESULT_OK, new Intent().putExtra("editItem", result));
        activity.finish();
    }
}
