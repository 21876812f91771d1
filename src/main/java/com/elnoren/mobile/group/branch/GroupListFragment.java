/*
 * Searches groups by keyword and lets the user join, quit or dismiss them from the list. A search
 * and an operation each go through LoaderManager under their own loader id: the loader parses the
 * response in the background, and onLoadFinished applies it. After a successful operation, the
 * fragment asks GroupManager to reload the user's groups. Any state change the manager reports
 * reaches loadModeListener, which runs the search again, so the rows show the new membership. The
 * listener is registered in onCreateView and removed in onDestroyView. The static methods give
 * helper listener classes access to the fragment's private views and actions.
 */
package com.elnoren.mobile.group.branch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.ApiUrls;
import app.base.BaseFragment;
import app.base.util.ToastUtils;
import app.group.listener.GroupApplyCallback;
import app.group.listeners.GroupListScrollListener;
import app.group.listeners.GroupListToolbarListener;
import app.group.listeners.GroupSearchWatcher;
import app.group.listeners.GroupTopicFragment;
import app.group.listeners.LoadModeClickListener;
import app.main.mobile.circle.ApplyJoinDialog;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ui.CreateNewGroupActivity;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.widget.ListFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups found by name (argument "keyword"), each with join, quit or dismiss (asked first). The
 * toolbar creates a group or refreshes the user's groups; the list follows the group manager.
 */
public class GroupListFragment extends BaseFragment implements GroupListAdapter.GroupOperateListener,
        LoaderManager.LoaderCallbacks<Result> {
    /**
     * The two loader ids choose how onCreateLoader parses a response and which branch of
     * onLoadFinished handles it; operations of every kind share LOADER_OPERATE.
     */
    static final int LOADER_SEARCH = 32901;
    static final int LOADER_OPERATE = 32902;

    /** Hears the group manager: a change of the user's groups runs the search again. */
    public static class LoadModeListener implements GroupManager.GroupStateListener {
        /**
         * Holds the fragment strongly, which is why it is unregistered in onDestroyView.
         */
        public final GroupListFragment fragment;

        public LoadModeListener(GroupListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onGroupStateChanged(boolean result) {
            // Ignores the result flag: any change reported by the manager repeats the current
            // search.
            fragment.search();
        }
    }

    private CToolbar toolbar;
    private EditText searchEditText;
    private ListView listView;
    private ListFooter listFooter;
    private TextView tipView;
    private GroupListAdapter adapter;
    private final List<Group> groups = new ArrayList<>();
    /**
     * A single instance is kept so that removeGroupStateListener receives the same object that was
     * added.
     */
    private final LoadModeListener loadModeListener = new LoadModeListener(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_search, container, false);
        toolbar = view.findViewById(R.id.topBar);
        toolbar.setOnActionClickListener(new GroupListToolbarListener(this));
        tipView = view.findViewById(R.id.tvNoDataTip);
        searchEditText = view.findViewById(R.id.etSearch);
        searchEditText.addTextChangedListener(new GroupSearchWatcher(this));
        // Any editor action, not only the search key, runs a search and consumes the event.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search();
                return true;
            }
        });
        listView = view.findViewById(R.id.lvGroups);
        listFooter = new ListFooter(getActivity());
        // Paging is off because one request returns the whole result; load-more only repeats the
        // search.
        listFooter.setLoadEnable(false);
        listFooter.setOnLoadMoreListener(this::search);
        listView.addFooterView(listFooter);
        adapter = new GroupListAdapter(getActivity(), groups, this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new GroupListScrollListener(this));
        GroupManager.getInstance(getActivity()).addGroupStateListener(loadModeListener);
        Bundle args = getArguments();
        // Opening with a keyword fills the box and searches at once; without one the list starts
        // empty.
        if (args != null && args.getString("keyword") != null) {
            searchEditText.setText(args.getString("keyword"));
            search();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        GroupManager.getInstance(getActivity()).removeGroupStateListener(loadModeListener);
        super.onDestroyView();
    }

    void search() {
        // The keyword is trimmed, so a box holding only spaces counts as empty and sends nothing.
        String keyword = searchEditText.getText().toString().trim();
        // getActivity is null once the fragment is detached, and the URL and the loader both need
        // it.
        if (keyword.isEmpty() || getActivity() == null) {
            return;
        }
        // The two empty strings are the last two parameters of the group-list URL, passed blank
        // here.
        request(LOADER_SEARCH, ApiUrls.getGroupListUrl(AccountManager.getInstance().getAccount().getPuid(), keyword, "", ""));
    }

    private void request(int id, String url) {
        Bundle args = new Bundle();
        args.putString("apiUrl", url);
        // restartLoader replaces any loader still running under the same id, so a new search drops
        // the result of an older one.
        getLoaderManager().restartLoader(id, args, this);
    }

    @Override
    public Loader<Result> onCreateLoader(final int id, Bundle args) {
        DataLoader loader = new DataLoader(getActivity(), args);
        loader.setOnCompleteListener(new DataLoader.OnCompleteListener() {
            @Override
            public void onCompleteInBackground(android.content.Context context, int loaderId, Result result) {
                // Runs off the main thread: a search result is turned into a list of Group, and
                // any other result is only checked for its status and message.
                if (loaderId == LOADER_SEARCH) {
                    DataParser.parseList(context, result, Group.class);
                } else {
                    DataParser.parseResultStatus(context, result);
                }
            }
        });
        return loader;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onLoadFinished(Loader<Result> loader, Result result) {
        // Destroying the loader stops LoaderManager from delivering the same result again when the
        // fragment's view is recreated, which would repeat the toast or the refresh.
        getLoaderManager().destroyLoader(loader.getId());
        if (loader.getId() == LOADER_SEARCH) {
            if (result.getStatus() == 1) {
                groups.clear();
                // Replaces the rows rather than appending to them, and the footer then shows there
                // is no more data.
                groups.addAll((List<Group>) result.getData());
                adapter.notifyDataSetChanged();
                listFooter.showNoMoreData();
                // The empty-result tip appears only after a successful search that found nothing;
                // a failed search shows only a toast and keeps the old rows.
                tipView.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
            } else {
                ToastUtils.show(getActivity(), result.getMessage());
            }
            return;
        }
        // Every operation shows the server's message, whether it succeeded or failed.
        ToastUtils.show(getActivity(), result.getMessage());
        if (result.getStatus() == 1) {
            // Only a successful join, quit or dismiss refreshes the group manager, which in turn
            // leads back to a new search through loadModeListener.
            GroupManager.getInstance(getActivity()).loadGroups(getActivity(), GroupManager.LoadMode.REFRESH);
        }
    }

    @Override
    public void onLoaderReset(Loader<Result> loader) {
    }

    @Override
    public void onJoinGroup(Group group) {
        // A group that checks its applicants takes an application with a reason.
        if (group.getIsCheck() == 1) {
            // The dialog gets the group through its arguments; its result comes back through
            // GroupApplyCallback rather than through this fragment's loaders.
            Bundle args = new Bundle();
            args.putParcelable("group", group);
            ApplyJoinDialog dialog = ApplyJoinDialog.newInstance(args);
            dialog.setApplyJoinCallback(new GroupApplyCallback(this));
            dialog.show(getFragmentManager(), "tag");
            return;
        }
        request(LOADER_OPERATE, ApiUrls.getJoinGroupUrl(AccountManager.getInstance().getAccount().getPuid(), group.getId()));
    }

    @Override
    public void onQuitGroup(Group group) {
        // The quit URL is built from the account's uid, while join and dismiss use its puid.
        request(LOADER_OPERATE, ApiUrls.getQuitGroupUrl(AccountManager.getInstance().getAccount().getUid(), group.getId()));
    }

    @Override
    public void onDeleteGroup(final Group group) {
        // Dismissal is asked first, naming the group; only the positive button sends the request,
        // and cancel just closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.group_dismiss_confirm, group.getName()))
                .setPositiveButton(R.string.group_dismiss, (dialog, which) -> request(LOADER_OPERATE,
                        ApiUrls.getDismissGroupUrl(AccountManager.getInstance().getAccount().getPuid(), group.getId())))
                .setNegativeButton(R.string.ui_cancel, null)
                .show();
    }

    /**
     * The accessors below let listener classes reach the fragment's private views and its host
     * activity.
     */
    public static GroupListAdapter getAdapter(GroupListFragment fragment) {
        return fragment.adapter;
    }

    public static android.content.Context getContext(GroupListFragment fragment) {
        return fragment.getActivity();
    }

    public static View getBackButton(GroupListFragment fragment) {
        return fragment.toolbar.getLeftAction();
    }

    public static View getTitleButton(GroupListFragment fragment) {
        return fragment.toolbar.getTitleView();
    }

    public static View getCreateButton(GroupListFragment fragment) {
        return fragment.toolbar.getRightAction();
    }

    public static View getMoreButton(GroupListFragment fragment) {
        return fragment.toolbar.getRightAction2();
    }

    public static Activity getHostActivity(GroupListFragment fragment) {
        return fragment.getActivity();
    }

    public static ListFooter getListFooter(GroupListFragment fragment) {
        return fragment.listFooter;
    }

    public static EditText getSearchEditText(GroupListFragment fragment) {
        return fragment.searchEditText;
    }

    /**
     * A tap on the title scrolls the list back to its first row.
     */
    public static void onTitleButtonClick(GroupListFragment fragment) {
        fragment.listView.setSelection(0);
    }

    /**
     * Creating a group opens a separate screen; the result reaches this list only if the group
     * manager later reports a change.
     */
    public static void onCreateButtonClick(GroupListFragment fragment, View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), CreateNewGroupActivity.class));
    }

    /** Offers to load the user's groups again. */
    public static void onMoreButtonClick(GroupListFragment fragment) {
        // The popup's single row hands the fragment's loadModeListener and the REFRESH mode to
        // LoadModeClickListener.
        TextView refresh = (TextView) LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_group_more, null);
        refresh.setOnClickListener(new LoadModeClickListener(fragment.loadModeListener, GroupManager.LoadMode.REFRESH));
        // The popup is focusable and closes on an outside touch; it is placed at the top end of
        // the window, one toolbar height down, just under the toolbar.
        PopupWindow popup = new PopupWindow(refresh, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.showAtLocation(fragment.toolbar, Gravity.TOP | Gravity.END, 0, fragment.toolbar.getHeight());
    }

    /** A group's row opens its topics. */
    @Override
    public void openGroup(Group group) {
        // Opening is handed to GroupTopicFragment, so this screen keeps no state for the group it
        // opens.
        GroupTopicFragment.open(getActivity(), group);
    }
}
