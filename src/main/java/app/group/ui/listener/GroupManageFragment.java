/*
 * Base list screen for group management. It inflates a list layout, wires a RecyclerView with a
 * load-more footer, and runs join, quit and dismiss requests through the LoaderManager. Each
 * request is a DataLoader built from an apiUrl argument. ResultStatusListener parses the status in
 * the background, and the result then reaches GroupLoaderCallbacks, which routes it by loader id
 * to the join or dismiss handler. The hooks onPrepareAdapter, onLoadMore, onJoinSuccess and
 * onDismissSuccess are empty here and run at fixed points; adapter must be non-null once
 * onPrepareAdapter returns.
 */
package app.group.ui.listener;

import app.base.util.ToastUtils;
import app.base.widget.LineDividerDecoration;
import app.ApiUrls;
import app.base.BaseFragment;
import app.main.mobile.circle.ApplyJoinDialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.widget.ListFooter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GroupManageFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Loader ids. onLoadFinished switches on the first two, so a new request type needs its own id
     * and its own case there.
     */
    public static final int LOADER_DISMISS_GROUP = 64005;
    public static final int LOADER_JOIN_GROUP = 64006;
    public static final int LOADER_ID_EXTRA = 64007;

    public static final int PAGE_SIZE = 20;

    /**
     * Set in onAttach. It serves as the context for loaders and the divider drawable, and the back
     * button finishes it.
     */
    public Activity hostActivity;
    public LoaderManager mLoaderManager;
    public View rootView;
    public GroupListAdapter2 adapter;
    public Button leftButton;
    public TextView titleText;
    public View loadingView;
    public RecyclerView recyclerView;
    public ListFooter listFooter;
    public TextView emptyView;

    public void onPrepareAdapter() {

    }

    /**
     * Order matters: the hook runs first because adapter is dereferenced right after it. Load-more
     * starts disabled until updateFooterState or loadMoreData enables it.
     */
    private void initListFooter() {
        //添加listFooter
        onPrepareAdapter();
        listFooter = new ListFooter(getActivity());
        listFooter.setOnLoadMoreListener(new FooterLoadMoreListener(this));
        listFooter.setLoadEnable(false);
        adapter.addFooter(listFooter);
        recyclerView.setAdapter(adapter);
    }

    private void initView(View v) {
        leftButton = v.findViewById(R.id.btnLeft);
        leftButton.setVisibility(View.VISIBLE);
        titleText = v.findViewById(R.id.tvTitle);
        loadingView = v.findViewById(R.id.viewLoading);
        recyclerView = v.findViewById(com.fanzhou.R.id.rvList);
        emptyView = v.findViewById(R.id.tvNoDataTip);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Scroll events re-run updateFooterState and trigger loadMore when the list rests at its
        // end.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
        recyclerView.addItemDecoration(
                new LineDividerDecoration(hostActivity, 0, 1,
                        ContextCompat.getDrawable(hostActivity, R.drawable.list_divider_line_style_70dp)));

        leftButton.setOnClickListener(this);
    }

    /**
     * Acts only while the footer status is 2. It compares the item count minus headers with the
     * span of visible positions. With 25 items, 1 header and positions 0–9 visible, 24 > 9, so
     * load-more is enabled and shown. When every item fits on screen, the footer is disabled
     * instead.
     */
    private void updateFooterState() {
        if (listFooter.getStatus() == 2) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastItem = layoutManager.findLastVisibleItemPosition();
            int firstItem = layoutManager.findFirstVisibleItemPosition();
            int itemCount = recyclerView.getAdapter().getItemCount();
            int headerCount = adapter.getHeaderCount();

            if (itemCount - headerCount > lastItem - firstItem) {
                listFooter.setLoadEnable(true);
                listFooter.showLoadMore();
            } else {
                listFooter.setLoadEnable(false);
            }
        }
    }

    /**
     * Static entry point so LoadMoreScrollListener can reach the private updateFooterState.
     */
    public static void checkFooterState(GroupManageFragment fragment) {
        fragment.updateFooterState();
    }

    /**
     * One instance per request. It carries the group the request concerns so the result handler
     * can refresh or remove that group.
     */
    class GroupLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {

        public Group group;

        public GroupLoaderCallbacks(Group group) {
            this.group = group;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(hostActivity, args);
            // Status parsing runs on the loader's background thread before onLoadFinished reads
            // the Result.
            loader.setOnCompleteListener(new ResultStatusListener(this));
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // Destroying the loader first means a later initLoader with the same id starts a new
            // request instead of redelivering this result.
            mLoaderManager.destroyLoader(loader.getId());
            loadingView.setVisibility(View.GONE);
            switch (loader.getId()) {
                case LOADER_DISMISS_GROUP:
                    dispatchDismissResult(GroupManageFragment.this, result, group);
                    break;
                case LOADER_JOIN_GROUP:
                    dispatchJoinResult(GroupManageFragment.this, result, group);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {

        }
    }

    public static void dispatchDismissResult(GroupManageFragment fragment, Result result, Group group) {
        fragment.handleDismissResult(result, group);
    }

    public static void dispatchJoinResult(GroupManageFragment fragment, Result result, Group group) {
        fragment.handleJoinResult(result, group);
    }

    public void loadMoreData() {
        listFooter.setLoadEnable(true);
        listFooter.loadMore();
    }

    public void onLoadMore() {
    }

    /**
     * Groups with check flag 1 require an application, so the dialog opens. Otherwise a join
     * request goes out directly with the account puid and group id. A transparent loading view
     * stays visible until onLoadFinished hides it.
     */
    public void applyToGroup(Group group) {
        if (group.getIsCheck() == 1) {
            showApplyDialog(group);
        } else {
            // Clearing any earlier join loader makes initLoader start a fresh request rather than
            // return a finished one.
            getLoaderManager().destroyLoader(LOADER_JOIN_GROUP);
            Bundle args = new Bundle();
            String apiUrl = ApiUrls.getJoinGroupUrl(AccountManager.getInstance().getAccount().getPuid(), group.getId());
            args.putString("apiUrl", apiUrl);
            getLoaderManager().initLoader(LOADER_JOIN_GROUP, args, new GroupLoaderCallbacks(group));
            loadingView.setBackgroundColor(Color.TRANSPARENT);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void showApplyDialog(Group group) {
        Bundle args = new Bundle();
        args.putParcelable("group", group);
        ApplyJoinDialog dialog = ApplyJoinDialog.newInstance(args);
        dialog.setApplyJoinCallback(new ApplyJoinListener(this));
        dialog.show(getFragmentManager(), "tag");
    }

    /**
     * Dismisses the group with the puid when its auth has dismiss == 1; otherwise it quits the
     * group with the uid. Both paths share LOADER_DISMISS_GROUP and handleDismissResult.
     */
    public void dismissGroup(Group group) {
        getLoaderManager().destroyLoader(LOADER_DISMISS_GROUP);
        Bundle args = new Bundle();
        String apiUrl;
        if (group.getGroupAuth().getDismiss() == 1) {
            apiUrl = ApiUrls.getDismissGroupUrl(AccountManager.getInstance().getAccount().getPuid(), group.getId());
        } else {
            apiUrl = ApiUrls.getQuitGroupUrl(AccountManager.getInstance().getAccount().getUid(), group.getId());
        }
        args.putString("apiUrl", apiUrl);
        getLoaderManager().initLoader(LOADER_DISMISS_GROUP, args, new GroupLoaderCallbacks(group));
        loadingView.setBackgroundColor(Color.TRANSPARENT);
        loadingView.setVisibility(View.VISIBLE);
    }

    public void onDismissSuccess(Group group) {
    }

    public void onJoinSuccess(Group group) {

    }

    /**
     * Status 1 means success: the group list is reloaded in REFRESH mode and the hook runs. The
     * server message is toasted in every case.
     */
    private void handleJoinResult(Result result, Group group) {
        if (result.getStatus() == 1) {
            //拉取数据群数据
            GroupManager.getInstance(getActivity()).loadGroups(getActivity(), GroupManager.LoadMode.REFRESH);
            onJoinSuccess(group);
        }
        ToastUtils.show(getActivity(), result.getMessage());
    }

    /**
     * On success the group is removed from GroupManager before the hook runs. The message is
     * toasted in every case.
     */
    private void handleDismissResult(Result result, Group group) {
        if (result.getStatus() == 1) {
            GroupManager.getInstance(getActivity()).removeGroup(getActivity(), group);
            onDismissSuccess(group);
        }
        ToastUtils.show(getActivity(), result.getMessage());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
        // Stored here so onLoadFinished can destroy finished loaders through the field.
        mLoaderManager = getLoaderManager();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == leftButton) {
            hostActivity.finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so the root view gets no layout params from a container.
        rootView = inflater.inflate(R.layout.fragment_personinfo_list, null);
        initView(rootView);
        initListFooter();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load starts only after onCreateView has built the views and the footer.
        loadMoreData();
    }
}
