package com.selnevio.garvotor.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.selnevio.core.views.pullToRefreshRecyclerView.PullToRefreshRecyclerView;
import com.selnevio.garvotor.broadcast.UploadBroadCastReceiver;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.entity.NoteInfo;

import java.util.ArrayList;
import java.util.List;

import app.garvotor.listener.BaseRecorderActivity;
import app.garvotor.listener.NoteDeleteCallback;
import app.garvotor.listener.NoteDeleteClickListener;
import app.garvotor.listener.NoteItemClickListener;
import app.garvotor.listener.NoteItemDeleteListener;
import app.garvotor.listener.NoteListDismissClickListener;
import app.garvotor.listener.NoteListLoadCallback;
import app.garvotor.listener.NoteListLoadMoreListener;
import app.garvotor.listener.NoteListRecordStartListener;
import app.garvotor.listener.NoteListRecordTipListener;
import app.garvotor.listener.NoteListRefreshListener;
import app.garvotor.listener.NoteListSearchClickListener;
import app.garvotor.listener.NoteRefreshListener;
import app.garvotor.listener.NoteUploadListener;
import app.garvotor.listener.PermissionRequestTask;
import app.garvotor.listener.NoteListDismissListener;
import app.garvotor.listener.NoteVersionCallback;
import app.garvotor.listener.NoteAddedCallback;
import app.garvotor.listener.NoteAutoOpenTask;
import app.garvotor.listener.UpdateInfoClickListener;
import app.garvotor.listener.StopServiceClickListener;
import app.note.adapter.NoteAdapter;
import app.note.callback.NoteRepository;
import app.ui.widget.FolderCallback;

/**
 * The voice notes on the device, newest first, a page of 20 at a time: pull down reloads, the end
 * of the list loads the next page, a long press deletes a note after a confirm, and the record
 * button opens the recorder editor (2001), after which the list reloads. Extras: noteType,
 * keyword (search mode), folderId. A tap opens a note (NoteItemClickListener): a recording in the
 * player, a text or drawing note in its detail, others as their web page. The empty list's tip also
 * opens the recorder; 退出 stops the recorder service and closes the list (result 101). On opening,
 * the list asks for what the recorder needs: the overlay, then the first permission missing
 * (PermissionRequestTask, requests 10000-10007). The upload service's news of a saved note reloads it
 * (NoteUploadListener).
 */
public class NoteListActivity extends BaseRecorderActivity {
    public static final int PAGE_SIZE = 20;

    public int page;
    public int noteType;

    private final List<NoteInfo> noteList = new ArrayList<>();
    private NoteAdapter adapter;
    private final java.util.Map<String, Integer> positionMap = new java.util.HashMap<>();
    private NoteRepository repository;
    private RefreshLayout refreshLayout;
    /** An upload's end (the upload service's broadcasts) reloads the list. */
    private View emptyView;
    private FolderCallback noteLoader;
    private String keyword;
    private String folderId;
    /** The searched note type ("1", "2", "3", "4", "7"), or null for all. */
    private String searchType;
    /** A search's result count (one page of them), or 0 for all. */
    private int resultCount;
    /** 筛选搜索's extras: dates ("yyyy-MM-dd"), place ("lng-lat") and its range ("3km"), or null. */
    private String startTime, endTime, gps, range;
    private TextView searchButton;
    private Dialog dialog;
    private UploadBroadCastReceiver uploadReceiver;

    private Dialog updateDialog;
    public static final int REQUEST_NEW_NOTE = 2003;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_list);
        repository = new NoteRepository(this);
        noteType = getIntent().getIntExtra("noteType", 0);
        keyword = getIntent().getStringExtra("keyword");
        folderId = getIntent().getStringExtra("folderId");
        searchType = getIntent().getStringExtra("searchType");
        resultCount = getIntent().getIntExtra("count", 0);
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        gps = getIntent().getStringExtra("gps");
        range = getIntent().getStringExtra("range");
        searchButton = findViewById(R.id.note_list_search);
        searchButton.setOnClickListener(new NoteListSearchClickListener(this));
        if (keyword != null) {
            ((TextView) findViewById(R.id.top_title)).setText(R.string.fast_note_search_result);
            searchButton.setText(R.string.fast_note_research);
        }
        emptyView = findViewById(R.id.note_list_empty);
        emptyView.setOnClickListener(new NoteListRecordTipListener(this));
        findViewById(R.id.note_list_exit).setOnClickListener(new StopServiceClickListener(this));
        refreshLayout = findViewById(R.id.note_list_refresh);
        refreshLayout.setOnRefreshListener(new NoteListRefreshListener(this));
        PullToRefreshRecyclerView listView = findViewById(R.id.note_list);
        listView.setOnLoadMoreListener(new NoteListLoadMoreListener(this));
        adapter = new NoteAdapter(this, noteList, new NoteItemClickListener(this));
        adapter.actionListener = new NoteItemDeleteListener(this);
        listView.setAdapter(adapter);
        findViewById(R.id.note_list_record).setOnClickListener(new NoteListRecordStartListener(this));
        findViewById(R.id.note_list_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(NoteListActivity.this, SelectNoteTypeActivity.class), REQUEST_NEW_NOTE);
            }
        });
        noteLoader = new NoteRefreshListener(this);
        loadNotes(this, true, true);
        new PermissionRequestTask(this).run();
        repository.checkVersion(new NoteVersionCallback(this));
        uploadReceiver = UploadBroadCastReceiver.register(this, new NoteUploadListener(this));
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadReceiver);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_NEW_NOTE && resultCode == RESULT_OK && data != null && data.hasExtra("noteId")) {
            // The note the type picker made joins the top of the list and opens.
            java.util.Map<String, Object> params = new java.util.HashMap<>();
            params.put("noteId", data.getStringExtra("noteId"));
            repository.loadNote(params, new NoteAddedCallback(this));
            findViewById(R.id.note_list).post(new NoteAutoOpenTask(this));
        } else if (requestCode == 2001 || requestCode == PlayerActivity.REQUEST_CODE) {
            page = 0;
            loadNotes(this, true, true);
        }
    }

    /** Reads a page of the device's notes: the first with refresh, else page {@link #page}. */
    public static void loadNotes(NoteListActivity activity, boolean refresh, boolean showLoading) {
        if (refresh) {
            activity.page = 0;
            activity.emptyView.setVisibility(View.GONE);
            activity.refreshLayout.setVisibility(View.VISIBLE);
        }
        List<NoteInfo> notes;
        if (activity.keyword == null) {
            notes = activity.repository.getNotes(activity.page * PAGE_SIZE, PAGE_SIZE);
        } else if (activity.resultCount > 0) {
            notes = activity.repository.searchNotes(activity.keyword, activity.searchType, activity.startTime, activity.endTime, activity.gps, activity.range, 0, activity.page == 0 ? activity.resultCount : 0);
        } else {
            notes = activity.repository.searchNotes(activity.keyword, activity.searchType, activity.startTime, activity.endTime, activity.gps, activity.range, activity.page * PAGE_SIZE, PAGE_SIZE);
        }
        new NoteListLoadCallback(activity, refresh).onSuccess(notes);
    }

    public static void showDeleteDialog(NoteListActivity activity, String noteId, int position) {
        activity.dialog = new Dialog(activity);
        activity.dialog.setContentView(R.layout.dialog_note_confirm);
        ((TextView) activity.dialog.findViewById(R.id.note_dialog_message)).setText(R.string.note_delete_ask);
        activity.dialog.findViewById(R.id.note_dialog_ok).setOnClickListener(new NoteDeleteClickListener(activity, noteId, position));
        activity.dialog.findViewById(R.id.note_dialog_cancel).setOnClickListener(new NoteListDismissClickListener(activity));
        activity.dialog.show();
    }

    /** The notes are the device's own: they go from its repository. */
    public static void deleteNote(NoteListActivity activity, String noteId, int position) {
        new NoteDeleteCallback(activity, activity.repository, noteId, position).onSuccess(null);
    }

    public static String[] getStoragePermissions() {
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    public static String[] getNetworkPermissions() {
        return new String[]{Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE};
    }

    public static String[] getCameraPermissions() {
        return new String[]{Manifest.permission.CAMERA};
    }

    public static String[] getLocationPermissions() {
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    public static List<NoteInfo> getNoteList(NoteListActivity activity) {
        return activity.noteList;
    }

    /** The rows of notes whose recordings are being joined, by note id (NoteListCallback). */
    public static java.util.Map<String, Integer> getPositionMap(NoteListActivity activity) {
        return activity.positionMap;
    }

    public static NoteAdapter getAdapter(NoteListActivity activity) {
        return activity.adapter;
    }

    public static NoteAdapter getNoteAdapter(NoteListActivity activity) {
        return activity.adapter;
    }

    public static RefreshLayout getRefreshLayout(NoteListActivity activity) {
        return activity.refreshLayout;
    }

    public static View getEmptyView(NoteListActivity activity) {
        return activity.emptyView;
    }

    public static FolderCallback getNoteLoader(NoteListActivity activity) {
        return activity.noteLoader;
    }

    /** The search button: 搜索, or 重新搜索 on a search's results. */
    public static TextView getSearchButton(NoteListActivity activity) {
        return activity.searchButton;
    }

    public static boolean isSearchMode(NoteListActivity activity) {
        return activity.keyword != null;
    }

    public static String getKeyword(NoteListActivity activity) {
        return activity.keyword;
    }

    public static String getFolderId(NoteListActivity activity) {
        return activity.folderId;
    }

    public static Dialog getDialog(NoteListActivity activity) {
        return activity.dialog;
    }

    /** The list's pull-down refresh around its paged list. */
    public static class RefreshLayout extends SwipeRefreshLayout {
        public RefreshLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        private PullToRefreshRecyclerView list() {
            return (PullToRefreshRecyclerView) findViewById(R.id.note_list);
        }

        public void stopRefresh() {
            setRefreshing(false);
        }

        public void stopLoadMore() {
            list().loadMoreComplete();
        }

        public void setHasMoreData(boolean hasMore, boolean loading) {
            list().setLoadMoreState(hasMore, loading);
        }
    }

    /** A newer recorder than this one: the update dialog (更新说明, 下载, 关闭). */
    public static void showUpdate(final NoteListActivity activity, String detail, String latestVersion, final String downloadUrl) {
        String current;
        try {
            current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            current = null;
        }
        if (latestVersion == null || latestVersion.equals(current)) {
            return;
        }
        activity.updateDialog = new Dialog(activity);
        activity.updateDialog.setContentView(R.layout.dialog_note_update);
        ((TextView) activity.updateDialog.findViewById(R.id.note_update_message)).setText(activity.getString(R.string.note_update_found, latestVersion));
        activity.updateDialog.findViewById(R.id.note_update_info).setOnClickListener(new UpdateInfoClickListener(activity, detail));
        activity.updateDialog.findViewById(R.id.note_update_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.updateDialog.dismiss();
                activity.startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(downloadUrl)));
            }
        });
        activity.updateDialog.findViewById(R.id.note_update_close).setOnClickListener(new NoteListDismissListener(activity));
        activity.updateDialog.show();
    }

    public static Dialog getUpdateDialog(NoteListActivity activity) {
        return activity.updateDialog;
    }

    /** Opens the note as a tap on its row does. */
    public static void openNote(NoteListActivity activity, NoteInfo info) {
        View row = new View(activity);
        row.setTag(activity.noteList.indexOf(info));
        new NoteItemClickListener(activity).onItemClick(row);
    }
}
