/*
 * Shows the signed-in user's groups in a list and lets the user join, quit or dismiss them, with
 * dismissal confirmed in a dialog first. Each server call runs through a DataLoader restarted
 * under its own loader id, and onLoadFinished routes the result by that id. Results for the group
 * list replace the shared groupList, which the adapter also reads. Results for the actions toast
 * the server message and, on success, ask GroupManager to refresh. The static helpers take the
 * fragment as an owner argument, so they can read and update its views and state from outside an
 * instance method.
 */
package app.group.listeners;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.ApiUrls;
import app.base.BaseFragment;
import app.base.util.ToastUtils;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupListAdapter;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.mobile.group.branch.GroupSearchActivity;
import com.elnoren.mobile.group.ui.CreateNewGroupActivity;
import app.group.contact.task.AppState;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's groups (despite its name): each with join, quit or dismiss (asked first); the toolbar
 * creates a group or searches. It follows the user's logins and the group manager's changes.
 */
public class NoticeListFragment extends BaseFragment implements GroupListAdapter.GroupOperateListener,
        LoaderManager.LoaderCallbacks<Result> {
    /**
     * Each request kind has its own loader id, so restarting one replaces only a pending request
     * of that same kind and leaves the others running.
     */
    public static final int LOADER_DISMISS = 32818;
    public static final int LOADER_JOIN = 32820;
    public static final int LOADER_QUIT = 32821;
    public static final int LOADER_GROUPS = 32833;

    private CToolbar toolbar;
    private TextView tipView;
    private ProgressDialog loadingView;
    private GroupListAdapter adapter;
    /**
     * The same list object is handed to the adapter, so it is changed in place and never
     * reassigned; rows only update after notifyDataChanged.
     */
    private final List<Group> groupList = new ArrayList<>();
    private final GroupStatusListener stateListener = new GroupStatusListener(this);
    /**
     * Picks the empty-list tip. True means the list came back from the server and is simply empty;
     * false means nothing has loaded yet, so the login tip is shown.
     */
    private boolean dataLoaded;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_list, container, false);
        toolbar = view.findViewById(R.id.topBar);
        toolbar.setOnActionClickListener(new ToolbarClickListener(this));
        tipView = view.findViewById(R.id.tvNoDataTip);
        adapter = new GroupListAdapter(getActivity(), groupList, this);
        ((ListView) view.findViewById(R.id.lvGroups)).setAdapter(adapter);
        loadingView = new ProgressDialog(getActivity());
        loadingView.setMessage(getString(R.string.group_loading));
        // Both listeners are registered here and removed in onDestroyView, so they are tied to the
        // view's lifetime rather than the fragment's.
        AccountManager.getInstance().addAccountListener(this, new OwnerLoadCallback(this));
        GroupManager.getInstance(getActivity()).addGroupStateListener(stateListener);
        if (AccountManager.getInstance().isLoggedIn()) {
            GroupManager.getInstance(getActivity()).load(getActivity(), GroupManager.LoadMode.LOAD);
            // Puts the loading text into the tip until the first notifyDataChanged replaces it.
            onStartLoading(this);
        }
        return view;
    }

    /** Back from a group whose members changed on the device: the groups are loaded again. */
    @Override
    public void onResume() {
        super.onResume();
        if (AppState.db && AccountManager.getInstance().isLoggedIn()) {
            // The flag is cleared before refreshing, so one change causes only one reload.
            AppState.db = false;
            GroupManager.getInstance(getActivity()).loadGroups(getActivity(), GroupManager.LoadMode.REFRESH);
        }
    }

    @Override
    public void onDestroyView() {
        AccountManager.getInstance().removeAccountListener(this);
        GroupManager.getInstance(getActivity()).removeGroupStateListener(stateListener);
        // Dismisses the progress dialog in case a request is still showing it, so the dialog does
        // not outlive the view.
        loadingView.dismiss();
        super.onDestroyView();
    }

    @Override
    public void onDeleteGroup(Group group) {
        // The negative button has no listener, so cancelling only closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.group_dismiss_confirm, group.getName()))
                .setPositiveButton(R.string.group_dismiss, new DeleteConfirmListener(this, group))
                .setNegativeButton(R.string.ui_cancel, null)
                .show();
    }

    @Override
    public void onJoinGroup(Group group) {
        loadingView.show();
        // Join builds its URL from the account's puid, but quit uses its uid.
        request(LOADER_JOIN, ApiUrls.getJoinGroupUrl(AccountManager.getInstance().getAccount().getPuid(), group.getId()));
    }

    @Override
    public void onQuitGroup(Group group) {
        loadingView.show();
        request(LOADER_QUIT, ApiUrls.getQuitGroupUrl(AccountManager.getInstance().getAccount().getUid(), group.getId()));
    }

    private void request(int id, String url) {
        Bundle args = new Bundle();
        args.putString("apiUrl", url);
        // DataLoader is built from this bundle in onCreateLoader, so the URL must be stored under
        // "apiUrl" before the restart.
        getLoaderManager().restartLoader(id, args, this);
    }

    @Override
    public Loader<Result> onCreateLoader(int id, Bundle args) {
        DataLoader loader = new DataLoader(getActivity(), args);
        loader.setOnCompleteListener(new GroupDataCompleteListener(this));
        return loader;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onLoadFinished(Loader<Result> loader, Result result) {
        if (loader.getId() == LOADER_GROUPS) {
            // Status 1 counts as success. On failure the old list stays and only the server
            // message is shown, but notifyDataChanged still runs to refresh the tip.
            if (result.getStatus() == 1) {
                groupList.clear();
                groupList.addAll((List<Group>) result.getData());
                setDataLoaded(this, true);
            } else {
                ToastUtils.show(getActivity(), result.getMessage());
            }
            notifyDataChanged(this);
            return;
        }
        // Destroying the finished action loader keeps the loader manager from delivering the same
        // result again, which would repeat the toast and the refresh.
        getLoaderManager().destroyLoader(loader.getId());
        loadingView.dismiss();
        ToastUtils.show(getActivity(), result.getMessage());
        if (result.getStatus() == 1) {
            GroupManager.getInstance(getActivity()).loadGroups(getActivity(), GroupManager.LoadMode.REFRESH);
        }
    }

    @Override
    public void onLoaderReset(Loader<Result> loader) {
    }

    /** Dismisses a group the user created, else quits it. */
    public static void deleteGroup(NoticeListFragment owner, Group group) {
        String puid = AccountManager.getInstance().getAccount().getPuid();
        // Dismiss is chosen only when the group has auth data with dismiss equal to 1; otherwise
        // the quit URL is used. Both go out under LOADER_DISMISS.
        owner.request(LOADER_DISMISS, group.getGroupAuth() != null && group.getGroupAuth().getDismiss() == 1
                ? ApiUrls.getDismissGroupUrl(puid, group.getId())
                : ApiUrls.getQuitGroupUrl(AccountManager.getInstance().getAccount().getUid(), group.getId()));
    }

    public static void reloadGroups(NoticeListFragment owner) {
        // Does nothing when detached, since getLoaderManager and the URL need a live activity, and
        // does nothing for guests.
        if (owner.getActivity() == null || AccountManager.getInstance().isGuest()) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("apiUrl", ApiUrls.getGroupListUrl(AccountManager.getInstance().getAccount().getPuid(), "", "", ""));
        owner.getLoaderManager().restartLoader(LOADER_GROUPS, args, owner);
    }

    public static void onStartLoading(NoticeListFragment owner) {
        owner.tipView.setText(R.string.group_loading);
        owner.tipView.setVisibility(View.VISIBLE);
    }

    public static void notifyDataChanged(NoticeListFragment owner) {
        owner.adapter.notifyDataSetChanged();
        // For example, an empty list before any load shows the login tip, while an empty list
        // after a successful load shows "no groups". A non-empty list hides the tip in either
        // case.
        owner.tipView.setText(owner.dataLoaded ? R.string.group_none : R.string.group_login_tip);
        owner.tipView.setVisibility(owner.groupList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public static void setDataLoaded(NoticeListFragment owner, boolean loaded) {
        owner.dataLoaded = loaded;
    }

    public static List<Group> getGroupList(NoticeListFragment owner) {
        // Returns the live list, not a copy; changes made through it reach the adapter on the next
        // notifyDataChanged.
        return owner.groupList;
    }

    public static ProgressDialog getLoadingView(NoticeListFragment owner) {
        return owner.loadingView;
    }

    public static View getBackButton(NoticeListFragment owner) {
        return owner.toolbar.getLeftAction();
    }

    public static View getRightButton(NoticeListFragment owner) {
        return owner.toolbar.getRightAction();
    }

    public static View getSecondRightButton(NoticeListFragment owner) {
        return owner.toolbar.getRightAction2();
    }

    public static void onRightButtonClick(NoticeListFragment owner) {
        owner.startActivity(new Intent(owner.getActivity(), CreateNewGroupActivity.class));
    }

    public static void onSecondRightButtonClick(NoticeListFragment owner) {
        owner.startActivity(new Intent(owner.getActivity(), GroupSearchActivity.class));
    }

    /** A group's row opens its topics. */
    @Override
    public void openGroup(Group group) {
        GroupTopicFragment.open(getActivity(), group);
    }
}
