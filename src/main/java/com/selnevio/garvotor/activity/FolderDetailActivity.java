/*
 * Lists one cloud-disk folder of a note, page by page. onCreate reads the VoiceNoteItem from the
 * "item" extra, binds the list, load-more, pull-to-refresh, back and close views to listener
 * objects, and loads the first page. loadFolder builds a list request for whatever currentFolderId
 * holds and hands the response to FolderListCallback together with the refresh flag. Opening a
 * sub-folder or going up only needs currentFolderId changed before the next loadFolder call. The
 * static accessors give those listener classes the activity's list, adapter, views and folder
 * state.
 */
package com.selnevio.garvotor.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.elnoren.study.account.AccountManager;
import com.selnevio.core.views.pullToRefreshRecyclerView.PullToRefreshRecyclerView;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.entity.NetResource;
import com.selnevio.garvotor.entity.VoiceNoteItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import a.f.n.base.BaseProtectionActivity;
import app.core.common.net.HttpClient;
import app.core.common.net.request.HttpRequest;
import app.garvotor.listener.FolderDetailBackClickListener;
import app.garvotor.listener.FolderDetailCloseListener;
import app.garvotor.listener.FolderDetailRefreshCallback;
import app.garvotor.listener.FolderListCallback;
import app.garvotor.listener.FolderLoadMoreListener;
import app.garvotor.listener.FolderOpenListener;
import app.garvotor.listener.FolderRefreshListener;
import app.garvotor.listener.OpenPreviewListener;
import app.note.adapter.FolderAdapter;
import app.ui.widget.FolderCallback;

/**
 * A cloud-disk folder of a note (extra "item", a FOLDER item): its files and sub-folders a page
 * at a time; sub-folders open in place and "up" goes back along the way taken.
 */
public class FolderDetailActivity extends BaseProtectionActivity {
    /**
     * The list endpoint; loadFolder sends it puid, resid, page and size as query parameters.
     */
    static final String LIST_URL = "https://cloud-disk.example/pan/personal/list";
    /**
     * The number of entries asked for per request, sent as "size".
     */
    static final int PAGE_SIZE = 20;

    /**
     * The page the next request asks for, counted from 1; loadFolder resets it to 1 on a refresh
     * and otherwise sends it as it stands.
     */
    public int pageIndex = 1;
    public int folderLevel;
    public final List<String> folderStack = new ArrayList<>();

    private VoiceNoteItem folder;
    private String currentFolderId;
    /**
     * The single list the adapter is built on and that getResourceList hands out, so callers
     * change this same list rather than replacing it.
     */
    private final List<NetResource> resourceList = new ArrayList<>();
    private FolderAdapter adapter;
    private PullToRefreshRecyclerView recyclerView;
    private View emptyView;
    private FolderCallback presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_detail);
        // The extra must hold a VoiceNoteItem, because the next line reads its resId without a
        // null check.
        folder = (VoiceNoteItem) getIntent().getSerializableExtra("item");
        // Listing starts at the note item's own resource id; the id setters later move it to other
        // folders.
        currentFolderId = folder.getResId();
        ((TextView) findViewById(R.id.note_folder_title)).setText(folder.getFileName());
        emptyView = findViewById(R.id.note_folder_empty);
        recyclerView = findViewById(R.id.note_folder_list);
        adapter = new FolderAdapter(this, resourceList, new FolderOpenListener(this));
        adapter.setItemListener(new OpenPreviewListener(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(new FolderLoadMoreListener(this));
        ((SwipeRefreshLayout) findViewById(R.id.note_folder_refresh)).setOnRefreshListener(new FolderRefreshListener(this));
        // Kept as the FolderCallback that getPresenter returns to the listeners.
        presenter = new FolderDetailRefreshCallback(this);
        findViewById(R.id.note_folder_back).setOnClickListener(new FolderDetailBackClickListener(this));
        findViewById(R.id.note_folder_close).setOnClickListener(new FolderDetailCloseListener(this));
        // The first load counts as a refresh, so it asks for page 1.
        loadFolder(this, true);
    }

    /** Asks for the current folder's page pageIndex; a refresh starts again from the first. */
    public static void loadFolder(FolderDetailActivity activity, boolean refresh) {
        // With refresh false the current pageIndex is sent unchanged, so the caller sets the page
        // it wants before calling.
        if (refresh) {
            activity.pageIndex = 1;
        }
        HttpRequest request = new HttpRequest(LIST_URL);
        // puid is only sent while an account is signed in; without one the request carries just
        // resid, page and size.
        if (AccountManager.getInstance().getAccount() != null) {
            request.addParameter("puid", AccountManager.getInstance().getAccount().getUid());
        }
        request.addParameter("resid", activity.currentFolderId);
        request.addParameter("page", activity.pageIndex);
        request.addParameter("size", PAGE_SIZE);
        // The request runs asynchronously, and the callback gets the activity and the same refresh
        // flag along with the response.
        HttpClient.getInstance().enqueue(request, new FolderListCallback(activity, refresh));
    }

    /** The icon of a file, told by its suffix (or its name's). */
    public static int getFileIconRes(FolderDetailActivity activity, String name, String suffix) {
        // Without a suffix, everything after the last dot is used, so "clip.MP4" gives "MP4" and
        // then "mp4" (media icon); a name with no dot yields the whole name, and name must be
        // non-null in that case.
        String type = suffix != null ? suffix : name.substring(name.lastIndexOf('.') + 1);
        switch (type.toLowerCase(Locale.ROOT)) {
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
                return R.drawable.note_icon_image;
            case "mp3":
            case "m4a":
            case "mp4":
                return R.drawable.note_icon_media;
            default:
                return R.drawable.note_icon_file;
        }
    }

    public static VoiceNoteItem getFolder(FolderDetailActivity activity) {
        return activity.folder;
    }

    public static String getCurrentFolderId(FolderDetailActivity activity) {
        return activity.currentFolderId;
    }

    /**
     * The next loadFolder call lists the folder with this id.
     */
    public static void setCurrentFolderId(FolderDetailActivity activity, String id) {
        activity.currentFolderId = id;
    }

    /**
     * Stores the id in currentFolderId, the same as setCurrentFolderId, so the following load
     * lists that folder.
     */
    public static void setParentId(FolderDetailActivity activity, String id) {
        activity.currentFolderId = id;
    }

    public static List<NetResource> getResourceList(FolderDetailActivity activity) {
        return activity.resourceList;
    }

    public static FolderAdapter getAdapter(FolderDetailActivity activity) {
        return activity.adapter;
    }

    public static PullToRefreshRecyclerView getRecyclerView(FolderDetailActivity activity) {
        return activity.recyclerView;
    }

    public static View getEmptyView(FolderDetailActivity activity) {
        return activity.emptyView;
    }

    public static FolderCallback getPresenter(FolderDetailActivity activity) {
        return activity.presenter;
    }
}
