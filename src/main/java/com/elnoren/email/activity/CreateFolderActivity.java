/*
 * Shows the account's folders in a list that is filled by a background task whose results are
 * applied on the UI thread. Tapping a row opens a confirm dialog whose two buttons share one
 * DeleteFolderClickListener. loadFolders can be called again to refresh, and the static getters
 * expose the current dialog and the folder helper outside the class.
 */
package com.elnoren.email.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elnoren.email.R;

import java.util.ArrayList;
import java.util.List;

import a.f.n.base.BaseProtectionActivity;
import app.email.data.FolderHelper;
import app.email.listener.DeleteFolderClickListener;
import app.email.util.AppLog;
import app.email.util.TaskExecutor;

/** The account's own folders on its server; tapping one asks to delete it. */
public class CreateFolderActivity extends BaseProtectionActivity {

    private final FolderHelper folderHelper = new FolderHelper();
    /**
     * Backs the adapter directly. It is changed only on the UI thread, and each change is followed
     * by notifyDataSetChanged.
     */
    private final List<String> folders = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private Dialog deleteDialog;
    private ProgressDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_folders);
        ListView listView = findViewById(R.id.folder_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, folders);
        listView.setAdapter(adapter);
        // The name is read from the list when the row is tapped, so it reflects the latest load.
        listView.setOnItemClickListener((parent, view, position, id) -> confirmDelete(folders.get(position)));
        loadFolders();
    }

    private void confirmDelete(String name) {
        // Each tap builds a new dialog and replaces the field, so getDeleteDialog returns the most
        // recent one.
        deleteDialog = new Dialog(this);
        deleteDialog.setContentView(R.layout.dialog_email_confirm);
        ((TextView) deleteDialog.findViewById(R.id.confirm_message)).setText(getString(R.string.email_delete_folder_confirm, name));
        // One listener serves both buttons and is given the folder name.
        DeleteFolderClickListener listener = new DeleteFolderClickListener(this, name);
        deleteDialog.findViewById(R.id.tv_cancel).setOnClickListener(listener);
        deleteDialog.findViewById(R.id.tv_confirm).setOnClickListener(listener);
        deleteDialog.show();
    }

    /** Fetches the folder list from the server and shows it. */
    public void loadFolders() {
        TaskExecutor.execute(() -> {
            try {
                final List<String> names = folderHelper.listUserFolders();
                // The fetched names are copied in on the UI thread because the adapter's list may
                // only change there.
                runOnUiThread(() -> {
                    folders.clear();
                    folders.addAll(names);
                    adapter.notifyDataSetChanged();
                });
            } catch (Exception e) {
                // Any exception is logged and shown as a long toast, and the list keeps its
                // previous contents.
                AppLog.error("CreateFolderActivity", String.valueOf(e));
                runOnUiThread(() -> Toast.makeText(CreateFolderActivity.this,
                        "文件夹加载失败", Toast.LENGTH_LONG).show());
            }
        });
    }

    public void showLoadingDialog(int messageId) {
        // Each call makes a new dialog and overwrites the field, and dismissLoadingDialog closes
        // whichever one the field holds.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(messageId));
        loadingDialog.show();
    }

    /** May be called off the UI thread. */
    public void dismissLoadingDialog() {
        runOnUiThread(() -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        });
    }

    public static Dialog getDeleteDialog(CreateFolderActivity activity) {
        return activity.deleteDialog;
    }

    public static FolderHelper getFolderHelper(CreateFolderActivity activity) {
        return activity.folderHelper;
    }
}
