/*
 * Shows one person's statistics records for a month, 20 to a page, below a header with the
 * person's avatar, name and a summary line. Requests go through IndividualDetailViewModel with a
 * query signed by an MD5 digest. Results come back through the view model's LiveData to an
 * observer; the refresh, load-more, scroll, toolbar and header click listeners are separate
 * classes. Those classes reach this activity's private state and steps only through the public
 * static methods at the end, which take the activity as their first argument. Pages are appended
 * to records, and pageInfo holds the page to request next.
 */
package com.elnoren.mobile.wifi.attendance.statistics;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import a.f.n.base.BaseProtectionActivity;
import app.attendance.statistics.ui.AccountUtils;
import app.attendance.statistics.ui.IndividualDataObserver;
import app.attendance.statistics.ui.IndividualDetailAdapter;
import app.attendance.statistics.ui.IndividualDetailClickListener;
import app.attendance.statistics.ui.IndividualDetailLoadListener;
import app.attendance.statistics.ui.IndividualDetailScrollListener;
import app.attendance.statistics.ui.IndividualRefreshListener;
import app.attendance.statistics.ui.IndividualToolbarListener;
import app.attendance.statistics.ui.IndividualUidClickListener;
import app.attendance.util.DateUtil;
import app.base.util.ImageLoader;
import app.core.crypto.Md5Utils;
import app.login.account.LoginInfoNavigator;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.app.LoadMoreFooter;
import com.elnoren.mobile.wifi.bean.ASQueryParams;
import com.elnoren.mobile.wifi.bean.BaseStatisticsBean;
import com.elnoren.mobile.wifi.bean.StatisticsParams;
import com.elnoren.mobile.wifi.widget.PunchLoadingView;
import com.elnoren.study.account.AccountManager;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One person's leave (type 1), go-out (2) or overtime (3) records of the month, 20 a page; opened
 * with the extra "params". A row opens the record's page in the web viewer.
 */
public class IndividualDetailActivity extends BaseProtectionActivity {

    /**
     * Rows per request. A page that returns exactly this many rows is taken to mean more may
     * follow.
     */
    public static final int PAGE_SIZE = 20;

    /** The page to ask for next. */
    public static class PageInfo {
        /**
         * Pages are numbered from 1. nextPage and setPage are the only ways the value changes, and
         * loadData reads it for both the digest and the request.
         */
        private int page = 1;

        public void nextPage() {
            page++;
        }
    }

    private StatisticsParams params;
    private IndividualDetailViewModel viewModel;
    private CToolbar toolbar;
    private SwipeRefreshLayout refreshLayout;
    private SwipeRecyclerView recyclerView;
    private LoadMoreFooter loadMoreView;
    private PunchLoadingView loadingView;
    private TextView emptyView;
    private TextView summaryView;
    private IndividualDetailAdapter adapter;
    private final List<BaseStatisticsBean> records = new ArrayList<>();
    private final PageInfo pageInfo = new PageInfo();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specific_statistics);
        // The extra is required, because onCreate uses params right away for the title and the
        // header.
        params = getIntent().getParcelableExtra("params");
        // Obtained through ViewModelProviders, so the view model is scoped to this activity.
        viewModel = ViewModelProviders.of(this).get(IndividualDetailViewModel.class);
        toolbar = findViewById(R.id.toolbar);
        toolbar.getTitleView().setText(params.getTitle());
        toolbar.setOnActionClickListener(new IndividualToolbarListener(this));
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(new IndividualRefreshListener(this));
        loadingView = findViewById(R.id.loadingView);
        emptyView = findViewById(R.id.emptyTv);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The header is built before loadData because createHeader sets summaryView, which every
        // summary call writes to.
        recyclerView.addHeaderView(createHeader());
        loadMoreView = new LoadMoreFooter(this);
        // The footer starts hidden; updateLoadMoreView shows it once the rows overflow the screen.
        loadMoreView.hide();
        recyclerView.addFooterView(loadMoreView);
        recyclerView.setLoadMoreView(loadMoreView);
        recyclerView.setLoadMoreListener(new IndividualDetailLoadListener(this));
        recyclerView.addOnScrollListener(new IndividualDetailScrollListener(this));
        adapter = new IndividualDetailAdapter(this, records);
        recyclerView.setAdapter(adapter);
        // The observer is registered before the first request, so it is in place when that result
        // is posted.
        viewModel.getDetail().observe(this, new IndividualDataObserver(this));
        loadingView.setVisibility(View.VISIBLE);
        loadData();
    }

    private View createHeader() {
        View header = LayoutInflater.from(this).inflate(R.layout.view_individual_header, recyclerView, false);
        ImageView avatar = header.findViewById(R.id.userHeaderIcon);
        TextView name = header.findViewById(R.id.userNameTv);
        summaryView = header.findViewById(R.id.summaryTv);
        name.setText(params.getName());
        ImageLoader.load(this, "http://photo.example/p/" + params.getUid() + "_50", avatar, R.drawable.icon_user_head_portrait);
        avatar.setOnClickListener(new IndividualUidClickListener(this));
        name.setOnClickListener(new IndividualDetailClickListener(this));
        return header;
    }

    private void loadData() {
        ASQueryParams query = new ASQueryParams();
        // month comes from the params time and dateTime from the current moment. Both go into the
        // query and into the digest below.
        query.setMonth(DateUtil.formatDate(params.getTime()));
        query.setDateTime(DateUtil.formatDateTime(System.currentTimeMillis()));
        query.setDeptId(AccountUtils.getCurrentFid());
        query.setUid(params.getUid());
        // The digest input lists each parameter as [key=value] in alphabetical key order, then
        // appends DateUtil.getEncKey(). For example, page 1 starts "[cpage=1][datetime=" and has
        // "[pageSize=20]" after the month. It uses the same page, size and query values passed to
        // loadDetail, so a change to any of them has to be made here too.
        query.setEnc(Md5Utils.md5("[cpage=" + pageInfo.page + "]"
                + "[datetime=" + query.getDateTime() + "]"
                + "[deptId=" + query.getDeptId() + "]"
                + "[month=" + query.getMonth() + "]"
                + "[pageSize=" + PAGE_SIZE + "]"
                + "[sign=officeApp]"
                + "[uid=" + query.getUid() + "]"
                + DateUtil.getEncKey()));
        // The params type selects which kind of record is requested.
        viewModel.loadDetail(pageInfo.page, PAGE_SIZE, query, params.getType());
    }

    private void showSummary(String countLabel, String countUnit, String durationLabel, String durationUnit) {
        // The count and duration come from params, not from the loaded page. For example, labels
        // "A" and "B" with number 3, duration 1.5 and units "x" and "y" give "A3x    B1.5y".
        summaryView.setText(countLabel + params.getNumber() + countUnit + "    "
                + durationLabel + params.getDuration() + durationUnit);
    }

    private void showEmpty(int text) {
        // Load-more ends with no further pages. The empty flag is true only when no rows have been
        // loaded at all.
        loadMoreView.onLoadFinish(records.isEmpty(), false);
        recyclerView.loadMoreFinish(records.isEmpty(), false);
        // If rows are already shown, a failed or empty later page keeps them and shows no message.
        if (records.isEmpty()) {
            emptyView.setText(text);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void showRecords(List<? extends BaseStatisticsBean> list) {
        emptyView.setVisibility(View.GONE);
        // Pages are appended, and the records list is shared with the adapter.
        records.addAll(list);
        adapter.notifyDataSetChanged();
        // More pages are assumed only when this one is full: 20 rows leave load-more on, while 7
        // rows end it.
        loadMoreView.onLoadFinish(false, list.size() == PAGE_SIZE);
        recyclerView.loadMoreFinish(false, list.size() == PAGE_SIZE);
        updateLoadMoreView();
    }

    /** Shows the footer only while the rows overflow the screen. */
    private void updateLoadMoreView() {
        // While a page is loading, the footer is left alone.
        if (loadMoreView.isLoading()) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int last = layoutManager.findLastVisibleItemPosition();
        int first = layoutManager.findFirstVisibleItemPosition();
        // Shows the footer when the adapter has more items than the visible span. For example, 25
        // items with rows 0 to 10 visible gives 24 > 10, so it shows; 5 items with rows 0 to 4
        // visible gives 4 > 4, so it hides. A last position of -1 means nothing is laid out yet,
        // so it hides.
        if (last != -1 && recyclerView.getAdapter().getItemCount() - 1 > last - first) {
            loadMoreView.show();
        } else {
            loadMoreView.hide();
        }
    }

    /**
     * These static accessors give the listener and observer classes access to fields that are
     * private to this activity.
     */
    public static IndividualDetailAdapter getAdapter(IndividualDetailActivity activity) {
        return activity.adapter;
    }

    public static PunchLoadingView getLoadingView(IndividualDetailActivity activity) {
        return activity.loadingView;
    }

    public static PageInfo getPageInfo(IndividualDetailActivity activity) {
        return activity.pageInfo;
    }

    public static StatisticsParams getParams(IndividualDetailActivity activity) {
        return activity.params;
    }

    public static List<BaseStatisticsBean> getRecordList(IndividualDetailActivity activity) {
        return activity.records;
    }

    public static SwipeRefreshLayout getRefreshLayout(IndividualDetailActivity activity) {
        return activity.refreshLayout;
    }

    public static CToolbar getToolbar(IndividualDetailActivity activity) {
        return activity.toolbar;
    }

    public static void handleScroll(IndividualDetailActivity activity) {
        activity.updateLoadMoreView();
    }

    public static void loadData(IndividualDetailActivity activity) {
        activity.loadData();
    }

    public static void loadMore(IndividualDetailActivity activity) {
        // The footer is marked as loading first, so updateLoadMoreView leaves it in place during
        // the request.
        activity.loadMoreView.onLoading();
        activity.loadData();
    }

    /**
     * Nothing in this class advances the page on its own; nextPage or setPage has to move it
     * before loadData asks for another page.
     */
    public static void setPage(IndividualDetailActivity activity, int page) {
        activity.pageInfo.page = page;
    }

    public static void updateLoadMoreView(IndividualDetailActivity activity) {
        activity.updateLoadMoreView();
    }

    /**
     * An empty result still fills the summary line, then shows the no-data text if no rows were
     * loaded before.
     */
    public static void onEmptyList(IndividualDetailActivity activity, String countLabel, String countUnit,
            String durationLabel, String durationUnit) {
        activity.showSummary(countLabel, countUnit, durationLabel, durationUnit);
        activity.showEmpty(R.string.wf_no_data);
    }

    /**
     * Works like onEmptyList but shows the load-failed text.
     */
    public static void onLoadFailed(IndividualDetailActivity activity, String countLabel, String countUnit,
            String durationLabel, String durationUnit) {
        activity.showSummary(countLabel, countUnit, durationLabel, durationUnit);
        activity.showEmpty(R.string.wf_load_failed);
    }

    public static void showRecords(IndividualDetailActivity activity, List<? extends BaseStatisticsBean> list,
            String countLabel, int number, String countUnit, String durationLabel, double duration,
            String durationUnit) {
        // The summary is rewritten for every page, then the page's rows are appended.
        activity.showSummary(countLabel, countUnit, durationLabel, durationUnit);
        activity.showRecords(list);
    }

    /** Guests see no profiles. */
    public static void showUserInfo(IndividualDetailActivity activity, int uid) {
        if (!AccountManager.getInstance().isGuest()) {
            LoginInfoNavigator.startLoginInfoWithUids(activity, null, String.valueOf(uid));
        }
    }
}
