/*
 * Lists cloud-disk files page by page. onCreate wires the adapter, the pull-down and load-more
 * listeners, the tabs, the search box and the close, back and confirm views. It ends by asking
 * refresher, a NetResourceRefreshListener held as a FolderCallback, to refresh. Every loader
 * builds its request with request(), which adds puid when an account exists plus page and
 * PAGE_SIZE, and sends it with send(), which disables the confirm view first. The shared state is
 * page, folderId with folderStack, resourceType and searchMode. resetTabs hides all six tab
 * indicators and goes back to the top folder with search off.
 */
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
    /**
     * Base address of every request; each loader appends its own path.
     */
    static final String HOST = "https://cloud-disk.example";
    /**
     * Sent as size with every request, alongside page.
     */
    static final int PAGE_SIZE = 20;

    /**
     * Page number sent with each request, starting at 1; setNeedRefresh sets it back to 1. Being
     * public, it can also be changed from outside this class.
     */
    public int page = 1;
    /**
     * Public stack of the folders entered; resetTabs empties it.
     */
    public final List<String> folderStack = new ArrayList<>();

    /**
     * The very list the adapter was given, so any change to it needs a notifyDataSetChanged call,
     * as searchResources makes.
     */
    private final List<NetResource> resourceList = new ArrayList<>();
    /**
     * Nothing in this class adds to it; outside code reaches it through getSelectedResources.
     */
    private final List<NetResource> selectedResources = new ArrayList<>();
    private NetResourceAdapter adapter;
    private PullToRefreshRecyclerView refreshListView;
    private View emptyView;
    private View actionView;
    private EditText searchEditText;
    private FolderCallback refresher;
    /**
     * Empty string, not null, stands for the top folder; it is sent as resid.
     */
    private String folderId = "";
    /**
     * Empty means folder browsing; any other value is sent as type and switches loadResources to
     * the category request.
     */
    private String resourceType = "";
    private boolean shared;
    /**
     * While false, getKeyword returns an empty string even when the box holds text.
     */
    private boolean searchMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_resource);
        // False when the extra is missing.
        shared = getIntent().getBooleanExtra("isShared", false);
        refreshListView = findViewById(R.id.net_list);
        emptyView = findViewById(R.id.net_empty);
        actionView = findViewById(R.id.net_confirm);
        searchEditText = findViewById(R.id.net_search_edit);
        // The adapter is given resourceList itself and a folder-click listener; item selection
        // gets its own listener on the next line.
        adapter = new NetResourceAdapter(this, resourceList, new NetResourceFolderClickListener(this));
        adapter.setItemListener(new NetResourceSelectListener(this));
        refreshListView.setAdapter(adapter);
        refreshListView.setOnLoadMoreListener(new NetResourceLoadMoreListener(this));
        ((SwipeRefreshLayout) findViewById(R.id.net_refresh)).setOnRefreshListener(new NetResourceRefreshListener2(this));
        // Must exist before the refresh at the end of onCreate and before any setNeedRefresh call,
        // since both go through it.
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
        // The first load runs only after everything above is wired, with page still at 1.
        refresher.refresh();
    }

    private HttpRequest request(String path) {
        HttpRequest request = new HttpRequest(HOST + path);
        // puid is added only when an account exists; without one the request goes out without it.
        if (AccountManager.getInstance().getAccount() != null) {
            request.addParameter("puid", AccountManager.getInstance().getAccount().getPuid());
        }
        // page is an int, so its value is read now; changing page later does not alter a request
        // already built.
        request.addParameter("page", page);
        request.addParameter("size", PAGE_SIZE);
        return request;
    }

    private void send(HttpRequest request, Callback.CommonCallback<String> callback) {
        // Disabled before every request sent through here.
        actionView.setEnabled(false);
        HttpClient.getInstance().enqueue(request, callback);
    }

    /** The current folder's page, or with a kind chosen the page of that kind of files. */
    public static void loadResources(NetResourceActivity activity, boolean refresh) {
        // TextUtils.isEmpty treats null and "" alike. Example: resourceType "" and folderId ""
        // list the top personal folder; resourceType "doc" asks the category path with type doc
        // and yunPanType 0, and folderId is then ignored.
        if (TextUtils.isEmpty(activity.resourceType)) {
            HttpRequest request = activity.request("/pan/personal/list");
            request.addParameter("resid", activity.folderId);
            activity.send(request, new NetResourceListCallback(activity, refresh));
        } else {
            HttpRequest request = activity.request("/pan/category");
            request.addParameter("type", activity.resourceType);
            request.addParameter("yunPanType", 0);
            // Uses a different callback class from the folder listing, passed the same refresh
            // flag.
            activity.send(request, new NetResourceLoadCallback(activity, refresh));
        }
    }

    /**
     * Just forwards to loadResources.
     */
    public static void loadData(NetResourceActivity activity, boolean refresh) {
        loadResources(activity, refresh);
    }

    /** The files whose name holds the keyword; without one the list is empty. */
    public static void searchResources(NetResourceActivity activity, boolean refresh) {
        // getKeyword is empty both for a blank box and outside search mode, so either case clears
        // the list without sending a request.
        if (TextUtils.isEmpty(getKeyword(activity))) {
            activity.resourceList.clear();
            // The adapter holds this same list object, so it has to be told the list changed.
            activity.adapter.notifyDataSetChanged();
            return;
        }
        HttpRequest request = activity.request("/pan/personal/search");
        request.addParameter("keyword", getKeyword(activity));
        activity.send(request, new NetResourceCallback(activity, refresh));
    }

    /**
     * Same request shape as folder browsing, but on the shared-list path; resourceType plays no
     * part here.
     */
    public static void loadSharedResources(NetResourceActivity activity, boolean refresh) {
        HttpRequest request = activity.request("/pan/share/list");
        request.addParameter("resid", activity.folderId);
        activity.send(request, new NetResourceListCallback(activity, refresh));
    }

    /** The icon of a file, told by its suffix (or its name's). */
    public static int getFileIcon(NetResourceActivity activity, String name, String suffix) {
        // Example: name "a.JPG" with an empty suffix takes "JPG" after the last dot, which
        // lowercases to jpg and gives the picture icon. A name with no dot gives lastIndexOf -1,
        // so substring(0) is the whole name. name must not be null when suffix is empty.
        String type = !TextUtils.isEmpty(suffix) ? suffix : name.substring(name.lastIndexOf('.') + 1);
        // Locale.ROOT keeps the lowercasing the same whatever the device language.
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
                // Audio and video files share one icon.
                return R.drawable.note_editor_icon_media;
            default:
                return R.drawable.note_editor_icon_file;
        }
    }

    /**
     * Leaves resourceType and page as they are; only the indicators, the folder, the stack and the
     * search flag are reset.
     */
    public static void resetTabs(NetResourceActivity activity) {
        for (int id : new int[]{R.id.net_ind_image, R.id.net_ind_doc, R.id.net_ind_audio, R.id.net_ind_video,
                R.id.net_ind_other, R.id.net_ind_search}) {
            activity.findViewById(id).setVisibility(View.INVISIBLE);
        }
        activity.folderId = "";
        activity.folderStack.clear();
        activity.searchMode = false;
    }

    public static void setResourceType(NetResourceActivity activity, String type) {
        activity.resourceType = type;
    }

    public static String getFolderId(NetResourceActivity activity) {
        return activity.folderId;
    }

    public static void setFolderId(NetResourceActivity activity, String id) {
        activity.folderId = id;
    }

    public static boolean isShared(NetResourceActivity activity) {
        return activity.shared;
    }

    /** The search box's text while searching, else none. */
    public static String getKeyword(NetResourceActivity activity) {
        // Trimmed, so a box holding only spaces counts as empty.
        return activity.searchMode ? activity.searchEditText.getText().toString().trim() : "";
    }

    public static void setSearchMode(NetResourceActivity activity, boolean searchMode) {
        activity.searchMode = searchMode;
    }

    /** Asks for the list again from its first page. */
    public static void setNeedRefresh(NetResourceActivity activity, boolean needRefresh) {
        if (needRefresh) {
            // Reset before refresh, so the reload starts from the first page however many pages
            // were loaded before.
            activity.page = 1;
            activity.refresher.refresh();
        }
    }

    public static List<NetResource> getResourceList(NetResourceActivity activity) {
        return activity.resourceList;
    }

    public static List<NetResource> getSelectedResources(NetResourceActivity activity) {
        return activity.selectedResources;
    }

    public static NetResourceAdapter getAdapter(NetResourceActivity activity) {
        return activity.adapter;
    }

    /**
     * Same adapter as getAdapter.
     */
    public static NetResourceAdapter getResourceAdapter(NetResourceActivity activity) {
        return activity.adapter;
    }

    public static PullToRefreshRecyclerView getRefreshListView(NetResourceActivity activity) {
        return activity.refreshListView;
    }

    public static View getEmptyView(NetResourceActivity activity) {
        return activity.emptyView;
    }

    public static View getActionView(NetResourceActivity activity) {
        return activity.actionView;
    }

    public static FolderCallback getRefresher(NetResourceActivity activity) {
        return activity.refresher;
    }

    /**
     * Same object as getRefresher.
     */
    public static FolderCallback getRefreshCallback(NetResourceActivity activity) {
        return activity.refresher;
    }

    public static EditText getSearchEditText(NetResourceActivity activity) {
        return activity.searchEditText;
    }

    /**
     * Returns the same refresh layout as getSearchResultView; folder lists and search results
     * share one list view.
     */
    public static View getResourceListView(NetResourceActivity activity) {
        return activity.findViewById(R.id.net_refresh);
    }

    public static View getSearchResultView(NetResourceActivity activity) {
        return activity.findViewById(R.id.net_refresh);
    }

    /**
     * Indicator views are looked up on each call rather than kept in fields.
     */
    public static View getImageTabIndicator(NetResourceActivity activity) {
        return activity.findViewById(R.id.net_ind_image);
    }

    public static View getDocTabIndicator(NetResourceActivity activity) {
        return activity.findViewById(R.id.net_ind_doc);
    }

    public static View getSearchTabIndicator(NetResourceActivity activity) {
        return activity.findViewById(R.id.net_ind_search);
    }

    public static View getAudioView(NetResourceActivity activity) {
        return activity.findViewById(R.id.net_ind_audio);
    }

    public static View getVideoView(NetResourceActivity activity) {
        return activity.findViewById(R.id.net_ind_video);
    }

    public static View getOtherView(NetResourceActivity activity) {
        return activity.findViewById(R.id.net_ind_other);
    }
}
