/*
 * Batch edit screen over a copy of the "list" extra. Tapping an item flips its checkbox, and
 * onCheckedChanged keeps the selected list in step. Delete sends one request per ticked file and
 * drops each file the server confirms. Move opens CloudChooseFolderActivity and drops every ticked
 * file once it answers RESULT_OK. Both paths go through gone(), which removes a file from files
 * and selected together and refreshes the list. Back returns the remaining files.
 */
package com.elnoren.mobile.clouddisk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CheckBox;

import a.f.n.base.BaseProtectionActivity;
import app.base.feature.dalnetia.api.DalneTiaApi;
import app.base.mobile.cloud.api.CloudAuthInterceptor;
import app.base.mobile.cloud.ui.CloudFileAdapter;
import app.base.util.ToastUtils;
import app.protect.network.ApiClient;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudFragment;
import com.elnoren.study.account.AccountManager;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits many files of "folder" ("list") at once: tick them, then delete them or move them to
 * another folder. Leaving hands the list, less what went, back as "list".
 */
public class CloudBatchEditActivity extends BaseProtectionActivity implements CloudFileAdapter.SelectionCallback {

    /**
     * Request code that onActivityResult uses to recognise the folder picker's answer.
     */
    private static final int REQUEST_MOVE = 1;

    /**
     * Files currently ticked. canSelect answers from this list, and gone() removes entries from
     * it.
     */
    private final List<DalneTiaFile1> selected = new ArrayList<>();
    /**
     * This screen's own copy of the incoming list, shared with the adapter. Removals here show on
     * screen and are handed back on leaving.
     */
    private ArrayList<DalneTiaFile1> files;
    private CloudFileAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_cloud);
        // The "list" extra must be present, because the ArrayList copy constructor needs a
        // non-null collection. Copying lets gone() remove items without touching the intent's
        // list.
        files = new ArrayList<>(getIntent().<DalneTiaFile1>getParcelableArrayListExtra("list"));
        CToolbar toolbar = findViewById(R.id.title_bar);
        toolbar.getTitleView().setText(R.string.batch_editing);
        toolbar.getRightAction().setText(R.string.cloud_move);
        toolbar.getRightAction().setVisibility(View.VISIBLE);
        toolbar.getRightAction2().setText(R.string.delete);
        toolbar.getRightAction2().setVisibility(View.VISIBLE);
        // Delete and move act on the current selection. Any other action, such as the left one,
        // behaves like back.
        toolbar.setOnActionClickListener((bar, action) -> {
            if (action == bar.getRightAction2()) {
                deleteSelected();
            } else if (action == bar.getRightAction()) {
                moveSelected();
            } else {
                onBackPressed();
            }
        });
        // The shared layout's status views are hidden, since the list arrives ready-made with no
        // loading or empty state.
        for (int id : new int[]{R.id.loading_view, R.id.reload_view, R.id.empty_view, R.id.tv_select_no_file_tip}) {
            findViewById(id).setVisibility(View.GONE);
        }
        SwipeRecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        // A tap only flips the row's checkbox. selected changes when onCheckedChanged is called
        // for that file.
        list.setOnItemClickListener((view, position) -> {
            CheckBox checkBox = view.findViewById(R.id.cb_selector);
            checkBox.setChecked(!checkBox.isChecked());
        });
        adapter = new CloudFileAdapter(this, files);
        adapter.setEditMode(1);
        adapter.setFolderEnable(1);
        adapter.setSelectionCallback(this);
        list.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // The remaining files travel back under "list" even though the result code is
        // RESULT_CANCELED.
        setResult(RESULT_CANCELED, new Intent().putParcelableArrayListExtra("list", files));
        finish();
    }

    /**
     * Each ticked file gets its own request, and the answers arrive independently. Confirmed files
     * drop out one by one. A refusal shows the server's message and leaves that file in place. An
     * empty selection sends nothing.
     */
    private void deleteSelected() {
        String puid = AccountManager.getInstance().getAccount().getPuid();
        DalneTiaApi api = ApiClient.newBuilder().interceptors(new CloudAuthInterceptor()).baseUrl("https://cloud-disk.example/")
                .create(DalneTiaApi.class);
        // Loops over a copy, because gone() removes entries from selected as answers come in.
        for (DalneTiaFile1 file : new ArrayList<>(selected)) {
            api.deletePersonalFile(puid, file.getResid()).observe(this, resource -> {
                if (resource.isSuccess() && resource.data != null) {
                    if (resource.data.getResult()) {
                        gone(file);
                    } else {
                        ToastUtils.show(this, resource.data.getMsg());
                    }
                }
            });
        }
    }

    /**
     * With nothing ticked, nothing happens. Otherwise the picker gets a snapshot of the selection
     * and this screen's cloud type (0 when absent).
     */
    private void moveSelected() {
        if (selected.isEmpty()) {
            return;
        }
        Intent intent = new Intent(this, CloudChooseFolderActivity.class);
        intent.putParcelableArrayListExtra("moveList", new ArrayList<>(selected));
        intent.putExtra(CloudFragment.YUN_PAN_TYPE_KEY, getIntent().getIntExtra(CloudFragment.YUN_PAN_TYPE_KEY, 0));
        startActivityForResult(intent, REQUEST_MOVE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK counts as moved. The picker answers RESULT_CANCELED when any single move
        // failed or when it is backed out of, and then nothing is removed here.
        if (requestCode == REQUEST_MOVE && resultCode == RESULT_OK) {
            // Loops over a copy again, because gone() shrinks selected during the loop.
            for (DalneTiaFile1 file : new ArrayList<>(selected)) {
                gone(file);
            }
        }
    }

    /**
     * Removal relies on DalneTiaFile1 equality. A full refresh is used because positions shift.
     */
    private void gone(DalneTiaFile1 file) {
        files.remove(file);
        selected.remove(file);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns true only for files already in selected.
     */
    @Override
    public boolean canSelect(DalneTiaFile1 file) {
        return selected.contains(file);
    }

    @Override
    public void onFileSelectedEnd(DalneTiaFile1 file) {
    }

    @Override
    public void openFile(DalneTiaFile1 file) {
    }

    @Override
    public void onCheckedChanged(boolean checked, DalneTiaFile1 file) {
        // The contains check prevents duplicates when the same file is reported as checked twice.
        // Unchecking a file that is not in the list changes nothing.
        if (checked && !selected.contains(file)) {
            selected.add(file);
        } else if (!checked) {
            selected.remove(file);
        }
    }
}
