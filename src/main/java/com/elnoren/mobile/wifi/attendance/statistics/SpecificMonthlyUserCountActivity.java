/*
 * Lists the users behind one monthly count together with their numbers, 20 to a page, for the
 * month of params.getTime(). loadData builds and signs a query for the current page and hands it,
 * with the count type, to the ViewModel. An observer class watches the ViewModel's user-count
 * LiveData. That observer and the refresh, load-more and scroll listeners reach the activity
 * through its static helpers. These helpers expose the shared user list and views, move the page
 * number, and show the header counts or the empty text.
 */
package com.elnoren.mobile.wifi.attendance.statistics;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import a.f.n.base.BaseProtectionActivity;
import app.attendance.statistics.ui.AccountUtils;
import app.attendance.statistics.ui.MonthlyUserCountAdapter;
import app.attendance.statistics.ui.SpecificCountScrollListener;
import app.attendance.statistics.ui.SpecificRefreshListener;
import app.attendance.statistics.ui.SpecificRefreshListener2;
import app.attendance.statistics.ui.SpecificUserCountObserver;
import app.attendance.statistics.ui.ToolbarBackListener;
import app.attendance.util.DateUtil;
import app.core.crypto.Md5Utils;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.app.LoadMoreFooter;
import com.elnoren.mobile.wifi.bean.ASQueryParams;
import com.elnoren.mobile.wifi.bean.StatisticsParams;
import com.elnoren.mobile.wifi.bean.UserCountBean;
import com.elnoren.mobile.wifi.widget.PunchLoadingView;
import com.elnoren.mobile.wifi.widget.StatisticsHeaderView;
import com.elnoren.study.account.AccountManager;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The users of one monthly count (attendance 4, go-out 2, overtime 3) with their numbers, 20 a
 * page; opened from the monthly statistics with the extra "params".
 */
public class SpecificMonthlyUserCountActivity extends BaseProtectionActivity {

    /**
     * Rows per page. It is signed as "[pageSize=20]" and also passed to the ViewModel.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * From the "params" extra. Its time gives the month, its orgId the department and its type the
     * kind of count; the adapter also receives it.
     */
    private StatisticsParams params;
    private SpecificMonthlyUserCountViewModel viewModel;
    private CToolbar toolbar;
    private SwipeRefreshLayout refreshLayout;
    private SwipeRecyclerView recyclerView;
    private StatisticsHeaderView headerView;
    private LoadMoreFooter loadMoreView;
    private PunchLoadingView loadingView;
    private TextView emptyView;
    private MonthlyUserCountAdapter adapter;
    /**
     * Shared with MonthlyUserCountAdapter. getDataList and getUserList both return this list.
     */
    private final List<UserCountBean> users = new ArrayList<>();
    /**
     * 1-based page that loadData requests. Only nextPage and setPage move it.
     */
    private int page = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The empty state on this screen is a plain TextView with the id emptyTv, not a
        // StatusView.
        setContentView(R.layout.activity_specific_statistics);
        params = getIntent().getParcelableExtra("params");
        viewModel = ViewModelProviders.of(this).get(SpecificMonthlyUserCountViewModel.class);
        toolbar = findViewById(R.id.toolbar);
        toolbar.getTitleView().setText(params.getTitle());
        toolbar.setOnActionClickListener(new ToolbarBackListener(this));
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(new SpecificRefreshListener2(this));
        loadingView = findViewById(R.id.loadingView);
        emptyView = findViewById(R.id.emptyTv);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        headerView = new StatisticsHeaderView(this);
        headerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        // The header shows year and month only, while the query's month key carries
        // DateUtil.formatDate of the same time.
        headerView.setLeftText(DateUtil.format(params.getTime(), "yyyy-MM"));
        recyclerView.addHeaderView(headerView);
        loadMoreView = new LoadMoreFooter(this);
        loadMoreView.hide();
        recyclerView.addFooterView(loadMoreView);
        recyclerView.setLoadMoreView(loadMoreView);
        recyclerView.setLoadMoreListener(new SpecificRefreshListener(this));
        recyclerView.addOnScrollListener(new SpecificCountScrollListener(this));
        adapter = new MonthlyUserCountAdapter(this, users, params);
        recyclerView.setAdapter(adapter);
        viewModel.getUserCount().observe(this, new SpecificUserCountObserver(this));
        // The loading view is shown before the first page is requested.
        loadingView.setVisibility(View.VISIBLE);
        loadData();
    }

    /** Signs the page's query the way the other statistics requests are signed. */
    private void loadData() {
        ASQueryParams query = new ASQueryParams();
        // The month key holds the full formatted date, not the year-month text shown in the
        // header.
        query.setMonth(DateUtil.formatDate(params.getTime()));
        query.setDateTime(DateUtil.formatDateTime(System.currentTimeMillis()));
        query.setDeptId(AccountUtils.getCurrentFid());
        query.setUid(Integer.parseInt(AccountManager.getInstance().getAccount().getPuid()));
        query.setOrgId(params.getOrgId());
        // Keys are joined in alphabetical order. For page 2 the text is
        // "[cpage=2][datetime=...][deptId=...][month=...][orgId=...][pageSize=20][sign=officeApp][uid=...]"
        // followed by DateUtil.getEncKey(), and its MD5 becomes enc. No type key is signed.
        query.setEnc(Md5Utils.md5("[cpage=" + page + "]"
                + "[datetime=" + query.getDateTime() + "]"
                + "[deptId=" + query.getDeptId() + "]"
                + "[month=" + query.getMonth() + "]"
                + "[orgId=" + query.getOrgId() + "]"
                + "[pageSize=" + PAGE_SIZE + "]"
                + "[sign=officeApp]"
                + "[uid=" + query.getUid() + "]"
                + DateUtil.getEncKey()));
        // The count type reaches the ViewModel outside the signed query.
        viewModel.loadUserCount(page, PAGE_SIZE, query, params.getType());
    }

    /** Shows the footer only while the rows overflow the screen. */
    private void updateScrollState() {
        // A footer in its loading state is left as it is.
        if (loadMoreView.isLoading()) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int last = layoutManager.findLastVisibleItemPosition();
        int first = layoutManager.findFirstVisibleItemPosition();
        // A last of -1 means nothing is laid out and hides the footer. Otherwise, with first 5 and
        // last 14 (ten visible), 20 items gives 19 > 9 and shows it, while 10 items gives 9 > 9
        // and hides it.
        if (last != -1 && recyclerView.getAdapter().getItemCount() - 1 > last - first) {
            loadMoreView.show();
        } else {
            loadMoreView.hide();
        }
    }

    /** A count below 0 leaves its half of the header empty. */
    private void showCountHeader(String label1, int count1, String label2, int count2) {
        // Here the label comes before the number: the label "Users: " with 7 gives "Users: 7".
        headerView.setSummary1Text(count1 < 0 ? "" : label1 + count1);
        headerView.setSummary2Text(count2 < 0 ? "" : label2 + count2);
    }

    private void showEmpty(int text) {
        // The empty text appears only when no users are shown, so rows already loaded stay after a
        // later page fails. Unlike the daily screen, this neither hides the loading view nor stops
        // refreshing.
        if (users.isEmpty()) {
            emptyView.setText(text);
            emptyView.setVisibility(View.VISIBLE);
        }
        // The footer and the list both learn whether the data is empty. The second argument,
        // false, says no further page follows.
        loadMoreView.onLoadFinish(users.isEmpty(), false);
        recyclerView.loadMoreFinish(users.isEmpty(), false);
    }

    public static MonthlyUserCountAdapter getAdapter(SpecificMonthlyUserCountActivity activity) {
        return activity.adapter;
    }

    public static List<UserCountBean> getDataList(SpecificMonthlyUserCountActivity activity) {
        return activity.users;
    }

    public static List<UserCountBean> getUserList(SpecificMonthlyUserCountActivity activity) {
        return activity.users;
    }

    public static TextView getEmptyView(SpecificMonthlyUserCountActivity activity) {
        return activity.emptyView;
    }

    public static StatisticsHeaderView getHeaderView(SpecificMonthlyUserCountActivity activity) {
        return activity.headerView;
    }

    public static LoadMoreFooter getLoadMoreView(SpecificMonthlyUserCountActivity activity) {
        return activity.loadMoreView;
    }

    public static PunchLoadingView getLoadingView(SpecificMonthlyUserCountActivity activity) {
        return activity.loadingView;
    }

    public static StatisticsParams getParams(SpecificMonthlyUserCountActivity activity) {
        return activity.params;
    }

    public static SwipeRecyclerView getRecyclerView(SpecificMonthlyUserCountActivity activity) {
        return activity.recyclerView;
    }

    public static SwipeRefreshLayout getRefreshLayout(SpecificMonthlyUserCountActivity activity) {
        return activity.refreshLayout;
    }

    public static CToolbar getToolbar(SpecificMonthlyUserCountActivity activity) {
        return activity.toolbar;
    }

    /**
     * Requests whatever page is current, so callers must set the page first with nextPage or
     * setPage.
     */
    public static void loadData(SpecificMonthlyUserCountActivity activity) {
        activity.loadData();
    }

    public static void nextPage(SpecificMonthlyUserCountActivity activity) {
        activity.page++;
    }

    public static void setPage(SpecificMonthlyUserCountActivity activity, int page) {
        activity.page = page;
    }

    /**
     * Both outcomes go through showEmpty and differ only in the text shown.
     */
    public static void onEmptyResult(SpecificMonthlyUserCountActivity activity) {
        activity.showEmpty(R.string.wf_no_data);
    }

    public static void onLoadFailed(SpecificMonthlyUserCountActivity activity) {
        activity.showEmpty(R.string.wf_load_failed);
    }

    public static void showCountHeader(SpecificMonthlyUserCountActivity activity, String label1, int count1,
            String label2, int count2) {
        activity.showCountHeader(label1, count1, label2, count2);
    }

    public static void updateScrollState(SpecificMonthlyUserCountActivity activity) {
        activity.updateScrollState();
    }
}
