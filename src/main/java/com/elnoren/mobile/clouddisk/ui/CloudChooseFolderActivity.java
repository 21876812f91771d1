/*
 * Browses the cloud folder tree as a stack. path holds the folders opened from the root: a tap
 * pushes one, back pops one, and each change reloads the children of the top folder. Only folders
 * that are not themselves being moved are kept. loadSeq discards answers to loads that have since
 * been replaced. "Move here" either returns the chosen folder (when started without "moveList") or
 * sends one move per file and counts the answers in pending. The last answer posts a
 * CloudRefreshEvent and finishes, with RESULT_OK only if no move failed.
 */
package com.elnoren.mobile.clouddisk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import a.f.n.base.BaseProtectionActivity;
import app.base.feature.dalnetia.api.DalneTiaApi;
import app.base.mobile.cloud.CloudFileOperator;
import app.base.mobile.cloud.CloudRefreshEvent;
import app.base.mobile.cloud.api.CloudAuthInterceptor;
import app.base.mobile.cloud.ui.CloudFileAdapter;
import app.base.util.ToastUtils;
import app.protect.network.ApiClient;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.clouddisk.bean.CloudBaseResponse;
import com.elnoren.mobile.dalnetia.bean.CloudListResponse;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudFragment;
import com.elnoren.study.account.AccountManager;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import reader.epub.ui.Resource2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Picks the folder that the files of "moveList" move to: it starts at the cloud's root, a tapped
 * folder opens, and "move here" moves them into the folder on screen. The lists are told to
 * reload once the files have moved.
 */
public class CloudChooseFolderActivity extends BaseProtectionActivity {

    /**
     * Folders of the level on screen, shown by the adapter and refilled by onLoaded.
     */
    private final List<DalneTiaFile1> folders = new ArrayList<>();
    /**
     * Opened folders from the root down to the current one. Empty means the root is on screen.
     */
    private final ArrayList<DalneTiaFile1> path = new ArrayList<>();
    private ArrayList<DalneTiaFile1> moveList;
    private CloudFileAdapter adapter;
    private CToolbar toolbar;
    private boolean personal;
    /**
     * Root id taken from curDir of an answer loaded at the root. It stays null until such an
     * answer arrives, and moveHere uses it as the target at the root.
     */
    private String rootId;
    /**
     * Moves still waiting for an answer. onMoved closes the screen when this reaches zero.
     */
    private int pending;
    /**
     * Raised on every load. Only the answer whose captured number still equals this value is
     * applied.
     */
    private int loadSeq;
    /**
     * Set by any failed or refused move in the current batch.
     */
    private boolean moveFailed;
    /** Without "moveList" the screen only picks a folder and hands it back as "folder". */
    private boolean picking;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_cloud);
        moveList = getIntent().getParcelableArrayListExtra("moveList");
        picking = moveList == null;
        if (picking) {
            moveList = new ArrayList<>();
        }
        // Every cloud type other than the personal one is loaded as the unit cloud.
        personal = getIntent().getIntExtra(CloudFragment.YUN_PAN_TYPE_KEY, 0) == CloudFragment.CLOUD_TYPE.TYPE_PERSONAL_CLOUD.ordinal();
        toolbar = findViewById(R.id.title_bar);
        toolbar.getRightAction().setVisibility(View.GONE);
        toolbar.getRightAction2().setText(picking ? R.string.cloud_save_here : R.string.cloud_move_here);
        toolbar.setOnActionClickListener((bar, action) -> {
            if (action == bar.getRightAction2()) {
                moveHere();
            } else {
                onBackPressed();
            }
        });
        for (int id : new int[]{R.id.loading_view, R.id.reload_view, R.id.empty_view, R.id.tv_select_no_file_tip}) {
            findViewById(id).setVisibility(View.GONE);
        }
        SwipeRecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        // position indexes folders directly, so the adapter's rows must mirror that list.
        list.setOnItemClickListener((view, position) -> {
            path.add(folders.get(position));
            load();
        });
        adapter = new CloudFileAdapter(this, folders);
        list.setAdapter(adapter);
        load();
    }

    @Override
    public void onBackPressed() {
        // At the root, back leaves the screen with the default result. Deeper down, it goes up one
        // level.
        if (path.isEmpty()) {
            super.onBackPressed();
        } else {
            path.remove(path.size() - 1);
            load();
        }
    }

    /** The folders in the folder on screen, less the ones being moved. */
    private void load() {
        DalneTiaFile1 current = path.isEmpty() ? null : path.get(path.size() - 1);
        toolbar.getTitleView().setText(current == null ? getString(R.string.comment_root_folder) : current.getName());
        String puid = AccountManager.getInstance().getAccount().getPuid();
        DalneTiaApi api = ApiClient.newBuilder().interceptors(new CloudAuthInterceptor()).baseUrl("https://cloud-disk.example/")
                .create(DalneTiaApi.class);
        // The root id differs by cloud: empty for personal and "0" for unit. Inside a folder, its
        // resid is used.
        String resid = current != null ? current.getResid() : personal ? "" : "0";
        // Example: tap folder A (seq 1), then press back at once (seq 2). When A's answer arrives,
        // 1 != 2, so it is dropped. Only the first page of CloudFragment.PAGE_SIZE items is
        // requested.
        int seq = ++loadSeq;
        (personal ? api.getPersonalFiles(puid, resid, 1, CloudFragment.PAGE_SIZE, 0, "true")
                : api.getUnitFiles(puid, resid, 1, CloudFragment.PAGE_SIZE)).observe(this, r -> {
                    if (seq == loadSeq) {
                        onLoaded(r);
                    }
                });
    }

    private void onLoaded(Resource2<CloudListResponse> resource) {
        // A failed or refused load leaves the previous folders on screen.
        if (!resource.isSuccess() || resource.data == null || !resource.data.getResult()) {
            return;
        }
        if (path.isEmpty()) {
            rootId = resource.data.getCurDir();
        }
        folders.clear();
        for (DalneTiaFile1 file : resource.data.getData()) {
            boolean moving = false;
            // Matching is by resid, so a folder being moved can neither be opened nor chosen as
            // its own target.
            for (DalneTiaFile1 moved : moveList) {
                moving |= moved.getResid().equals(file.getResid());
            }
            if (!file.isIsfile() && !moving) {
                folders.add(file);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void moveHere() {
        // At the root, a fresh DalneTiaFile1 carries only rootId as its resid.
        DalneTiaFile1 target = path.isEmpty() ? new DalneTiaFile1() : path.get(path.size() - 1);
        if (path.isEmpty()) {
            target.setResid(rootId);
        }
        if (picking) {
            setResult(RESULT_OK, new Intent().putExtra("folder", target));
            finish();
            return;
        }
        // pending is set before any request goes out. With an empty moveList, no request is sent
        // and the screen stays open.
        pending = moveList.size();
        moveFailed = false;
        for (DalneTiaFile1 file : moveList) {
            CloudFileOperator.getInstance(this).moveFile(this, file, target, new Callback<CloudBaseResponse>() {
                @Override
                public void onResponse(Call<CloudBaseResponse> call, Response<CloudBaseResponse> response) {
                    // Answers are posted to the UI thread, so pending and moveFailed are only
                    // touched there.
                    runOnUiThread(() -> {
                        // A response without a body is handed on as null and counts as a failure.
                        if (response.body() == null) {
                            ToastUtils.show(CloudChooseFolderActivity.this, R.string.util_request_failed);
                        }
                        onMoved(response.body());
                    });
                }

                @Override
                public void onFailure(Call<CloudBaseResponse> call, Throwable t) {
                    runOnUiThread(() -> {
                        ToastUtils.show(CloudChooseFolderActivity.this, t.getMessage());
                        onMoved(null);
                    });
                }
            });
        }
    }

    /** With the last file answered the lists reload and the picker closes; a refusal shows. */
    private void onMoved(CloudBaseResponse response) {
        // null covers both a transport failure and an empty body. A toast was already shown for
        // those, so only a refusal shows its message here.
        if (response == null || !response.getResult()) {
            moveFailed = true;
        }
        if (response != null && !response.getResult()) {
            ToastUtils.show(this, response.getMsg());
        }
        // Example: three files, one refused. pending goes 3, 2, 1, 0 and moveFailed is true, so
        // the refresh event is still posted but the result is RESULT_CANCELED.
        if (--pending == 0) {
            EventBus.getDefault().post(new CloudRefreshEvent(null));
            setResult(moveFailed ? RESULT_CANCELED : RESULT_OK);
            finish();
        }
    }
}
