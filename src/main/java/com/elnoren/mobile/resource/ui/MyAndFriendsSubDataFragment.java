/*
 * Shows, under a MineHeader, the resources held in ResourceManager2's root folder, narrowed by one
 * of four modes kept in filter. onCreateView wires the buttons, registers a folder-change listener
 * and a local broadcast receiver, then asks the manager to load. Each finished load, and each mode
 * change from the header or the mine and friends tabs, rebuilds shown through showList and
 * collect. notifyRefresh lets other screens start a manager refresh through the ACTION_REFRESH
 * broadcast, and onDestroy removes both registrations.
 */
package com.elnoren.mobile.resource.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.ResSubjectActivity;
import com.elnoren.mobile.resource.ResSubjectSearchActivity;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseFragment;
import app.common.util.StringUtils;
import app.resource.folder.listener.FolderAdapterHelper;
import app.resource.folder.listener.MyAndFriendsCallback;
import app.resource.folder.listener.MyFriendsBackClickListener;
import app.resource.folder.listener.MyFriendsSearchClickListener;
import app.resource.folder.listener.MyFriendsShowFriendsClickListener;
import app.resource.folder.listener.MyFriendsShowMineClickListener;
import app.resource.ui.ResourceManager2;

/**
 * My and my friends' subscriptions (the subscription centre, ResourceActivity; argument
 * "isShowBackBtn"): the user's collected resources, either those of the user
 * ("mine": all, apps that can be kept on the device, the user's own, those from others) or those
 * that came from other users ("friends"; the resource's content names its publisher's puid).
 */
public class MyAndFriendsSubDataFragment extends BaseFragment implements MineHeader.Callback, MineHeader.OnHeaderClickListener {
    /**
     * This is a local broadcast action, so only receivers registered in this process through
     * LocalBroadcastManager see it.
     */
    public static final String ACTION_REFRESH = "com.elnoren.mobile.resource.SUB_DATA_REFRESH";
    /**
     * These are the modes collect tests: every item, items whose cataid is 100000001, items isOwn
     * accepts, and items it rejects.
     */
    private static final int SHOW_ALL = 0;
    private static final int SHOW_APPS = 1;
    private static final int SHOW_OWN = 2;
    private static final int SHOW_OTHERS = 3;
    /**
     * The adapter bound in onCreateView is backed by this list, and showList refills it in place,
     * so it has to stay the same list object.
     */
    private final List<Resource> shown = new ArrayList<>();
    private ListView listView;
    private MineHeader mineHeader;
    private TextView emptyView;
    private int filter = SHOW_ALL;
    private final ResourceManager2.FolderChangeListener loadListener = new ResourceManager2.FolderChangeListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onLoadFinished(boolean success) {
            // The success flag is ignored: unless isFinishing() reports true, the list is rebuilt
            // from whatever the root folder now holds.
            if (!isFinishing()) {
                showList();
            }
        }
    };
    private final android.content.BroadcastReceiver refreshReceiver = new android.content.BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This receiver only asks ResourceManager2 to refresh; it does not rebuild the list
            // itself.
            refreshData(MyAndFriendsSubDataFragment.this);
        }
    };

    /** Screens showing the subscriptions load them anew. */
    public static void notifyRefresh(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_REFRESH));
    }

    public static void notifyDataChanged(Context context) {
        notifyRefresh(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_and_friends_sub, container, false);
        view.findViewById(R.id.iv_back).setOnClickListener(new MyFriendsBackClickListener(this));
        // With no arguments, or no isShowBackBtn key, the back button is shown.
        boolean showBack = getArguments() == null || getArguments().getBoolean("isShowBackBtn", true);
        view.findViewById(R.id.iv_back).setVisibility(showBack ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.iv_search).setOnClickListener(new MyFriendsSearchClickListener(this));
        view.findViewById(R.id.tv_show_mine).setOnClickListener(new MyFriendsShowMineClickListener(this));
        view.findViewById(R.id.tv_show_friends).setOnClickListener(new MyFriendsShowFriendsClickListener(this));
        HeaderSubscripItemView actions = view.findViewById(R.id.header_actions);
        actions.setActionCallback(new MyAndFriendsCallback(this));
        emptyView = view.findViewById(R.id.tv_empty);
        listView = view.findViewById(R.id.lv_sub_data);
        mineHeader = new MineHeader(getContext());
        mineHeader.setCallback(this);
        mineHeader.setListener(this);
        // The header is added before the adapter is bound because older ListView versions accept
        // header views only before setAdapter. With a header present, getAdapter returns a
        // HeaderViewListAdapter wrapping the bound adapter, which showList unwraps.
        listView.addHeaderView(mineHeader);
        FolderAdapterHelper.bind(listView, shown);
        // The listener and receiver are registered before load starts, so the first finished load
        // reaches showList.
        ResourceManager2.getInstance().addFolderChangeListener(loadListener);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshReceiver, new android.content.IntentFilter(ACTION_REFRESH));
        ResourceManager2.getInstance().load(getActivity(), false);
        return view;
    }

    @Override
    public void onDestroy() {
        ResourceManager2.getInstance().removeFolderChangeListener(loadListener);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    /** Whose resource it is: the puid its content names, or the user's when it names none. */
    private static boolean isOwn(Resource resource) {
        // A parse failure, a missing key or an empty puid all count the resource as the user's
        // own; otherwise its puid has to equal the current account's. Example: content naming puid
        // 7 is own for account puid 7 and not own for account puid 8.
        String puid = null;
        try {
            puid = new JSONObject(resource.getContent()).optString("puid", null);
        } catch (Exception e) {
            // content that is not JSON names no publisher
        }
        return StringUtils.isEmpty(puid) || puid.equals(AccountManager.getInstance().getAccount().getPuid());
    }

    private void showList() {
        // The list is rebuilt from scratch on each call, so it depends only on the current mode
        // and folder tree.
        shown.clear();
        collect(ResourceManager2.getInstance().getRootFolder());
        ((android.widget.BaseAdapter) ((android.widget.HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
        // In the others mode the header and its entries are hidden; the tv_show_mine tab then
        // returns to the all mode.
        mineHeader.setVisibility(filter == SHOW_OTHERS ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void collect(Resource folder) {
        if (folder.getSubResource() == null) {
            return;
        }
        for (Resource resource : folder.getSubResource()) {
            // Items with cataid 100000017 are never shown themselves; their children are searched
            // recursively with the same mode, so nested items appear flat. Example: a root holding
            // one such item with two children, plus one other item, shows three rows in the all
            // mode.
            if ("100000017".equals(resource.getCataid())) {
                collect(resource);
            } else if (filter == SHOW_ALL || filter == SHOW_APPS && "100000001".equals(resource.getCataid())
                    || filter == SHOW_OWN && isOwn(resource) || filter == SHOW_OTHERS && !isOwn(resource)) {
                // Because && binds before ||, each clause pairs one mode with its test, and isOwn
                // parses content only in the own and others modes.
                shown.add(resource);
            }
        }
    }

    public static List<Resource> getShownResources(MyAndFriendsSubDataFragment fragment) {
        // Returns the live list, not a copy.
        return fragment.shown;
    }

    public static void refreshData(MyAndFriendsSubDataFragment fragment) {
        ResourceManager2.getInstance().refresh(fragment.getActivity());
    }

    public static void goBack(MyAndFriendsSubDataFragment fragment) {
        fragment.getActivity().onBackPressed();
    }

    public static void openSearch(MyAndFriendsSubDataFragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), ResSubjectSearchActivity.class));
    }

    /**
     * Showing mine selects the all mode, not the own mode that onMyPublishClick selects.
     */
    public static void showMine(MyAndFriendsSubDataFragment fragment) {
        fragment.filter = SHOW_ALL;
        fragment.showList();
    }

    public static void showFriends(MyAndFriendsSubDataFragment fragment) {
        // The friends tab and the reprint entry select the same others mode.
        fragment.filter = SHOW_OTHERS;
        fragment.showList();
    }

    @Override
    public void onHeaderClick() {
        showMine(this);
    }

    @Override
    public void onMyCollectClick() {
        // Opens the subject screen instead of filtering; the list and mode stay as they were.
        ResSubjectActivity.start(getActivity());
    }

    @Override
    public void onMyDownloadClick() {
        filter = SHOW_APPS;
        showList();
    }

    @Override
    public void onMyPublishClick() {
        filter = SHOW_OWN;
        showList();
    }

    @Override
    public void onMyReprintClick() {
        filter = SHOW_OTHERS;
        showList();
    }
}
