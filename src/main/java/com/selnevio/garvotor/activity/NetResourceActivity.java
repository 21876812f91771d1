package com.selnevio.garvotor.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elnoren.study.account.AccountManager;
import com.selnevio.core.views.pullToRefreshRecyclerView.PullToRefreshRecyclerView;
import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.entity.NetResource;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import a.f.n.base.BaseProtectionActivity;
import app.core.common.net.HttpClient;
import app.core.common.net.request.HttpRequest;
import app.garvotor.listener.AudioTabClickListener;
import app.garvotor.listener.NetResourceBackClickListener;
import app.garvotor.listener.NetResourceCallback;
import app.garvotor.listener.NetResourceCloseClickListener;
import app.garvotor.listener.NetResourceConfirmListener;
import app.garvotor.listener.NetResourceDocTabListener;
import app.garvotor.listener.NetResourceEditorActionListener;
import app.garvotor.listener.NetResourceFolderClickListener;
import app.garvotor.listener.NetResourceImageTabListener;
import app.garvotor.listener.NetResourceListCallback;
import app.garvotor.listener.NetResourceLoadCallback;
import app.garvotor.listener.NetResourceLoadMoreListener;
import app.garvotor.listener.NetResourceRefreshListener;
import app.garvotor.listener.NetResourceRefreshListener2;
import app.garvotor.listener.NetResourceSearchClickListener;
import app.garvotor.listener.NetResourceSelectListener;
import app.garvotor.listener.OtherTabClickListener;
import app.garvotor.listener.VideoTabClickListener;
import app.note.adapter.NetResourceAdapter;
import app.ui.widget.FolderCallback;

/**
 * Picks files of the user's cloud disk for a note (extra "isShared": the shared folders instead):
 * folders open in place and "back" goes up; tabs list one kind of file (image, doc, audio, video,
 * other) or search by name; confirm returns the chosen files as note items ("1101").
 */
public class NetResourceActivity extends BaseProtectionActivity {
    static final String HOST = "https://cloud-disk.example";
    static final int PAGE_SIZE = 20;

    public int page = 1;
    public final List<String> folderStack = new ArrayList<>();

    private final List<NetResource> resourceList = new ArrayList<>();
    private final List<NetResource> selectedResources = new ArrayList<>();
    private NetResourceAdapter adapter;
    private PullToRefreshRecyclerView refreshListView;
    private View emptyView;
    private View actionView;
    private EditText searchEditText;
    private FolderCallback refresher;
    private String folderId = "";
    private String resourceType = "";
    private boolean shared;
    private boolean searchMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_resource);
        shared = getIntent().getBooleanExtra("isShared", false);
        refreshListView = findViewById(R.id.net_list);
        emptyView = findViewById(R.id.net_empty);
        actionView = findViewById(R.id.net_confirm);
        searchEditText = findViewById(R.id.net_search_edit);
        adapter = new NetResourceAdapter(this, resourceList, new NetResourceFolderClickListener(this));
        adapter.setItemListener(new NetResourceSelectListener(this));
        refreshListView.setAdapter(adapter);
        refreshListView.setOnLoadMoreListener(new NetResourceLoadMoreListener(this));
        ((SwipeRefreshLayout) findViewById(R.id.net_refresh)).setOnRefreshListener(new NetResourceRefreshListener2(this));
        refresher = new NetResourceRefreshListener(this);
        actionView.setOnClickListener(new NetResourceConfirmListener(this));
        findViewById(R.id.net_close).setOnClickListener(new NetResourceCloseClickListener(this));
        findViewById(R.id.net_back).setOnClickListener(new NetResourceBackClickListener(this));
        findViewById(R.id.net_tab_image).setOnClickListener(new NetResourceImageTabListener(this));
        findViewById(R.id.net_tab_doc).setOnClickListener(new NetResourceDocTabListener(this));
        findViewById(R.id.net_tab_audio).setOnClickListener(new AudioTabClickListener(this));
        findViewById(R.id.net_tab_video).setOnClickListener(new VideoTabClickListener(this));
        findViewById(R.id.net_tab_other).setOnClickListener(new OtherTabClickListener(this));
        findViewById(R.id.net_tab_search).setOnClickListener(new NetResourceSearchClickListener(this));
        searchEditText.setOnEditorActionListener(new NetResourceEditorActionListener(this));
        refresher.refresh();
    }

    private HttpRequest request(String path) {
        HttpRequest request = new HttpRequest(HOST + path);
        if (AccountManager.getInstance().getAccount() != null) {
            request.addParameter("puid", AccountManager.getInstance().getAccount().getPuid());
        }
        request.addParameter("page", page);
        request.addParameter("size", PAGE_SIZE);
        return request;
    }

    private void send(HttpRequest request, Callback.CommonCallback<String> callback) {
        actionView.setEnabled(false);
        HttpClient.getInstance().enqueue(request, callback);
    }

    /** The current folder's page, or with a kind chosen the page of that kind of files. */
    public static void loadResources(NetResourceActivity a, boolean refresh) {
        if (TextUtils.isEmpty(a.resourceType)) {
            HttpRequest request = a.request("/pan/personal/list");
            request.addParameter("resid", a.folderId);
            a.send(request, new NetResourceListCallback(a, refresh));
        } else {
            HttpRequest request = a.request("/pan/category");
            request.addParameter("type", a.resourceType);
            request.addParameter("yunPanType", 0);
            a.send(request, new NetResourceLoadCallback(a, refresh));
        }
    }

    public static void loadData(NetResourceActivity a, boolean refresh) {
        loadResources(a, refresh);
    }

    /** The files whose name holds the keyword; without one the list is empty. */
    public static void searchResources(NetResourceActivity a, boolean refresh) {
        if (TextUtils.isEmpty(getKeyword(a))) {
            a.resourceList.clear();
            a.adapter.notifyDataSetChanged();
            return;
        }
        HttpRequest request = a.request("/pan/personal/search");
        request.addParameter("keyword", getKeyword(a));
        a.send(request, new NetResourceCallback(a, refresh));
    }

    public static void loadSharedResources(NetResourceActivity a, boolean refresh) {
        HttpRequest request = a.request("/pan/share/list");
        request.addParameter("resid", a.folderId);
        a.send(request, new NetResourceListCallback(a, refresh));
    }

    /** The icon of a file, told by its suffix (or its name's). */
    public static int getFileIcon(NetResourceActivity a, String name, String suffix) {
        String type = !TextUtils.isEmpty(suffix) ? suffix : name.substring(name.lastIndexOf('.') + 1);
        switch (type.toLowerCase(Locale.ROOT)) {
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
                return R.drawable.cloud_picture;
            case "mp3":
            case "m4a":
            case "wav":
            case "mp4":
            case "avi":
            case "mov":
                return R.drawable.p15_icon_media;
            default:
                return R.drawable.p15_icon_file;
        }
    }

    public static void resetTabs(NetResourceActivity a) {
        for (int id : new int[]{R.id.net_ind_image, R.id.net_ind_doc, R.id.net_ind_audio, R.id.net_ind_video,
                R.id.net_ind_other, R.id.net_ind_search}) {
            a.findViewById(id).setVisibility(View.INVISIBLE);
        }
        a.folderId = "";
        a.folderStack.clear();
        a.searchMode = false;
    }

    public static void setResourceType(NetResourceActivity a, String type) {
        a.resourceType = type;
    }

    public static String getFolderId(NetResourceActivity a) {
        return a.folderId;
    }

    public static void setFolderId(NetResourceActivity a, String id) {
        a.folderId = id;
    }

    public static boolean isShared(NetResourceActivity a) {
        return a.shared;
    }

    /** The search box's text while searching, else none. */
    public static String getKeyword(NetResourceActivity a) {
        return a.searchMode ? a.searchEditText.getText().toString().trim() : "";
    }

    public static void setSearchMode(NetResourceActivity a, boolean searchMode) {
        a.searchMode = searchMode;
    }

    /** Asks for the list again from its first page. */
    public static void setNeedRefresh(NetResourceActivity a, boolean needRefresh) {
        if (needRefresh) {
            a.page = 1;
            a.refresher.refresh();
        }
    }

    public static List<NetResource> getResourceList(NetResourceActivity a) {
        return a.resourceList;
    }

    public static List<NetResource> getSelectedResources(NetResourceActivity a) {
        return a.selectedResources;
    }

    public static NetResourceAdapter getAdapter(NetResourceActivity a) {
        return a.adapter;
    }

    public static NetResourceAdapter getResourceAdapter(NetResourceActivity a) {
        return a.adapter;
    }

    public static PullToRefreshRecyclerView getRefreshListView(NetResourceActivity a) {
        return a.refreshListView;
    }

    public static View getEmptyView(NetResourceActivity a) {
        return a.emptyView;
    }

    public static View getActionView(NetResourceActivity a) {
        return a.actionView;
    }

    public static FolderCallback getRefresher(NetResourceActivity a) {
        return a.refresher;
    }

    public static FolderCallback getRefreshCallback(NetResourceActivity a) {
        return a.refresher;
    }

    public static EditText getSearchEditText(NetResourceActivity a) {
        return a.searchEditText;
    }

    public static View getResourceListView(NetResourceActivity a) {
        return a.findViewById(R.id.net_refresh);
    }

    public static View getSearchResultView(NetResourceActivity a) {
        return a.findViewById(R.id.net_refresh);
    }

    public static View getImageTabIndicator(NetResourceActivity a) {
        return a.findViewById(R.id.net_ind_image);
    }

    public static View getDocTabIndicator(NetResourceActivity a) {
        return a.findViewById(R.id.net_ind_doc);
    }

    public static View getSearchTabIndicator(NetResourceActivity a) {
        return a.findViewById(R.id.net_ind_search);
    }

    public static View getAudioView(NetResourceActivity a) {
        return a.findViewById(R.id.net_ind_audio);
    }

    public static View getVideoView(NetResourceActivity a) {
        return a.findViewById(R.id.net_ind_video);
    }

    public static View getOtherView(NetResourceActivity a) {
        return a.findViewById(R.id.net_ind_other);
    }
}
