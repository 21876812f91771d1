/*
 * Shows one day's leave, go-out or overtime records of a department in a paged list, choosing the
 * request by params.getType(): 1 for leaves, 2 for go-outs and any other value for overtime.
 * Requests go through RecordPresenter to one of three ViewModels, whose LiveData are watched by
 * the observer classes registered in onCreate. For leaves, loadPunchRecords first asks only for
 * the day's leave types, and these fill a grid in the list header. The observers and listeners
 * work on the activity through its static helpers. These helpers expose the shared record list,
 * the adapters and the page number, and they show the summary, empty or error state.
 */
package com.elnoren.mobile.wifi.attendance.statistics;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import a.f.n.base.BaseProtectionActivity;
import app.attendance.statistics.ui.AccountUtils;
import app.attendance.statistics.ui.LeaveRecordObserver;
import app.attendance.statistics.ui.LeaveTypeAdapter;
import app.attendance.statistics.ui.LeaveTypeObserver;
import app.attendance.statistics.ui.LoadMoreListener;
import app.attendance.statistics.ui.OutRecordObserver;
import app.attendance.statistics.ui.OvertimeRecordObserver;
import app.attendance.statistics.ui.RecordAdapter;
import app.attendance.statistics.ui.RefreshListener2;
import app.attendance.statistics.ui.StatisticsScrollListener;
import app.attendance.statistics.ui.ToolbarActionListener;
import app.attendance.util.DateUtil;
import app.core.crypto.Md5Utils;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.app.LoadMoreFooter;
import com.elnoren.mobile.wifi.bean.ASQueryParams;
import com.elnoren.mobile.wifi.bean.BaseStatisticsBean;
import com.elnoren.mobile.wifi.bean.LeaveTypeBean;
import com.elnoren.mobile.wifi.bean.StatisticsParams;
import com.elnoren.mobile.wifi.widget.PunchLoadingView;
import com.elnoren.mobile.wifi.widget.StatisticsHeaderView;
import com.elnoren.mobile.wifi.widget.StatusView;
import com.elnoren.study.account.AccountManager;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One day's leave (type 1), go-out (2) or overtime (3) records of a department, 20 a page; opened
 * from the daily statistics' counters with the extra "params". Leaves first load the day's leave
 * types, which colour the rows.
 */
public class SpecificDailyStatisticsActivity extends BaseProtectionActivity {

    /**
     * Rows per page. The presenter signs it as "[pageSize=20]" and also passes it to the
     * ViewModel.
     */
    public static final int PAGE_SIZE = 20;

    /** Loads one page of the screen's records. */
    public class RecordPresenter {
        /**
         * Builds the query for the given date and signs it with the page and size keys. It then
         * sends the query to the ViewModel for the screen's type: 1 goes to leaves, 2 to go-outs,
         * and any other value, 3 included, to overtime.
         */
        public void load(int page, int size, String date) {
            ASQueryParams query = queryParams(date);
            sign(query, "[cpage=" + page + "]", "[pageSize=" + size + "]");
            if (params.getType() == 1) {
                leaveViewModel.loadLeaves(page, size, query);
            } else if (params.getType() == 2) {
                outViewModel.loadOuts(page, size, query);
            } else {
                overtimeViewModel.loadOvertimes(page, size, query);
            }
        }
    }

    /**
     * From the "params" extra. Its type selects the request, its title sets the toolbar, its time
     * gives the date and its orgId gives the department of every query.
     */
    private StatisticsParams params;
    private DailyLeaveViewModel leaveViewModel;
    private DailyOutViewModel outViewModel;
    private DailyOvertimeViewModel overtimeViewModel;
    /**
     * One presenter for the life of the activity, handed out by getLeaveTypePresenter.
     */
    private final RecordPresenter presenter = new RecordPresenter();
    private CToolbar toolbar;
    private SwipeRefreshLayout refreshLayout;
    private SwipeRecyclerView recyclerView;
    private StatisticsHeaderView summaryView;
    private GridView leaveTypeGrid;
    private LoadMoreFooter loadMoreFooter;
    private PunchLoadingView loadingView;
    private StatusView emptyView;
    private RecordAdapter recordAdapter;
    private LeaveTypeAdapter headerAdapter;
    /**
     * Shared with RecordAdapter. The static helpers hand out this same list under two names.
     */
    private final List<BaseStatisticsBean> records = new ArrayList<>();
    /**
     * Shared with the header's LeaveTypeAdapter, which shows these items in the grid.
     */
    private final List<LeaveTypeBean> leaveTypeItems = new ArrayList<>();
    /**
     * 1-based page for go-out and overtime requests made by loadPunchRecords. Outside that method
     * it changes only through setPageNumber and increasePageNumber.
     */
    private int pageNumber = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the leave ranking screen's layout, so every id looked up below comes from that
        // layout.
        setContentView(R.layout.activity_leave_ranking);
        params = getIntent().getParcelableExtra("params");
        // All three ViewModels are created whatever the type. ViewModelProviders keeps them across
        // configuration changes.
        leaveViewModel = ViewModelProviders.of(this).get(DailyLeaveViewModel.class);
        outViewModel = ViewModelProviders.of(this).get(DailyOutViewModel.class);
        overtimeViewModel = ViewModelProviders.of(this).get(DailyOvertimeViewModel.class);
        toolbar = findViewById(R.id.toolbar);
        toolbar.getTitleView().setText(params.getTitle());
        toolbar.setOnActionClickListener(new ToolbarActionListener(this));
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(new RefreshListener2(this));
        loadingView = findViewById(R.id.loadingView);
        emptyView = findViewById(R.id.emptyView);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addHeaderView(createHeader());
        loadMoreFooter = new LoadMoreFooter(this);
        loadMoreFooter.hide();
        recyclerView.addFooterView(loadMoreFooter);
        recyclerView.setLoadMoreView(loadMoreFooter);
        recyclerView.setLoadMoreListener(new LoadMoreListener(this));
        recyclerView.addOnScrollListener(new StatisticsScrollListener(this));
        recordAdapter = new RecordAdapter(this, records);
        recyclerView.setAdapter(recordAdapter);
        // Observers for all four results are registered, although one screen type only requests
        // one or two of them.
        leaveViewModel.getLeaveTypes().observe(this, new LeaveTypeObserver(this));
        leaveViewModel.getLeaves().observe(this, new LeaveRecordObserver(this));
        outViewModel.getOuts().observe(this, new OutRecordObserver(this));
        overtimeViewModel.getOvertimes().observe(this, new OvertimeRecordObserver(this));
        // The loading view stays visible until finishLoading or showState hides it.
        loadingView.setVisibility(View.VISIBLE);
        loadPunchRecords();
    }

    private View createHeader() {
        // The summary and the leave-type grid are stacked in one vertical layout, which is added
        // as the list's single header.
        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        summaryView = new StatisticsHeaderView(this);
        summaryView.setLeftText(getQueryDate());
        header.addView(summaryView);
        // Inflated with the header as parent but not attached to it. The grid thus gets
        // LinearLayout params and is added explicitly below.
        leaveTypeGrid = (GridView) getLayoutInflater().inflate(R.layout.view_leave_type_grid, header, false);
        headerAdapter = new LeaveTypeAdapter(this, leaveTypeItems);
        leaveTypeGrid.setAdapter(headerAdapter);
        // Stays hidden until showSummary is called with leave=true.
        leaveTypeGrid.setVisibility(View.GONE);
        header.addView(leaveTypeGrid);
        return header;
    }

    private String getQueryDate() {
        // This one formatted date is both the header's left text and the query date of every
        // request.
        return DateUtil.formatDate(params.getTime());
    }

    private ASQueryParams queryParams(String date) {
        ASQueryParams query = new ASQueryParams();
        // No month is set here, unlike on the monthly screens. The date comes from the caller.
        query.setDate(date);
        query.setDateTime(DateUtil.formatDateTime(System.currentTimeMillis()));
        query.setDeptId(AccountUtils.getCurrentFid());
        query.setUid(Integer.parseInt(AccountManager.getInstance().getAccount().getPuid()));
        query.setOrgId(params.getOrgId());
        return query;
    }

    /** The keys in alphabetical order, the page keys in their places. */
    private static void sign(ASQueryParams query, String pageKey, String sizeKey) {
        // For the leave-types request both keys are empty, so the text starts at "[date=...]". For
        // page 2 it is
        // "[cpage=2][date=...][datetime=...][deptId=...][orgId=...][pageSize=20][sign=officeApp][uid=...]"
        // followed by DateUtil.getEncKey().
        query.setEnc(Md5Utils.md5(pageKey + "[date=" + query.getDate() + "]"
                + "[datetime=" + query.getDateTime() + "]"
                + "[deptId=" + query.getDeptId() + "]"
                + "[orgId=" + query.getOrgId() + "]"
                + sizeKey + "[sign=officeApp]"
                + "[uid=" + query.getUid() + "]"
                + DateUtil.getEncKey()));
    }

    private void loadPunchRecords() {
        // For leaves, only the day's leave types are requested here, unpaged and signed without
        // page keys; this method asks for no leave page. Other types go straight to the current
        // page.
        if (params.getType() == 1) {
            ASQueryParams query = queryParams(getQueryDate());
            sign(query, "", "");
            leaveViewModel.loadLeaveTypes(query);
        } else {
            presenter.load(pageNumber, PAGE_SIZE, getQueryDate());
        }
    }

    private void showState(int text) {
        loadingView.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
        // The empty view appears only when no rows are shown. After a later page fails, the rows
        // already loaded stay visible with no message.
        if (records.isEmpty()) {
            emptyView.setEmptyText(text).setEmptyIcon(R.drawable.as_nodata_icon).setVisibility(View.VISIBLE);
        }
        // Both the footer and the list are told whether the data is empty. The second argument,
        // false, tells them no further page follows.
        loadMoreFooter.onLoadFinish(records.isEmpty(), false);
        recyclerView.loadMoreFinish(records.isEmpty(), false);
    }

    private void showSummary(boolean leave, int title, int total, String totalLabel, int users, String usersLabel) {
        emptyView.setVisibility(View.GONE);
        toolbar.getTitleView().setText(title);
        // The number and label are joined with the number first: a total of 3 with the label "
        // records" gives "3 records".
        summaryView.setSummary1Text(total + totalLabel);
        summaryView.setSummary2Text(users + usersLabel);
        // The leave-type grid is shown only on the leave screen and hidden for go-outs and
        // overtime.
        leaveTypeGrid.setVisibility(leave ? View.VISIBLE : View.GONE);
    }

    /** Shows the footer only while the rows overflow the screen. */
    private void updateScrollState() {
        // A footer in its loading state is left as it is.
        if (loadMoreFooter.isLoading()) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int last = layoutManager.findLastVisibleItemPosition();
        int first = layoutManager.findFirstVisibleItemPosition();
        // The footer shows only when there are more items than are on screen. With first 2 and
        // last 11 (ten visible), 12 items gives 11 > 9 and shows it. A last of -1 means nothing is
        // laid out and hides it.
        if (last != -1 && recyclerView.getAdapter().getItemCount() - 1 > last - first) {
            loadMoreFooter.show();
        } else {
            loadMoreFooter.hide();
        }
    }

    /**
     * Ends the loading and refreshing indicators and checks the footer again. It neither notifies
     * the adapter nor touches the empty view.
     */
    public static void finishLoading(SpecificDailyStatisticsActivity activity) {
        activity.loadingView.setVisibility(View.GONE);
        activity.refreshLayout.setRefreshing(false);
        activity.updateScrollState();
    }

    /**
     * getAdapter and getRecordAdapter return the same adapter.
     */
    public static RecordAdapter getAdapter(SpecificDailyStatisticsActivity activity) {
        return activity.recordAdapter;
    }

    public static RecordAdapter getRecordAdapter(SpecificDailyStatisticsActivity activity) {
        return activity.recordAdapter;
    }

    public static LeaveTypeAdapter getHeaderAdapter(SpecificDailyStatisticsActivity activity) {
        return activity.headerAdapter;
    }

    public static List<LeaveTypeBean> getLeaveTypeItems(SpecificDailyStatisticsActivity activity) {
        return activity.leaveTypeItems;
    }

    public static RecordPresenter getLeaveTypePresenter(SpecificDailyStatisticsActivity activity) {
        return activity.presenter;
    }

    public static LoadMoreFooter getLoadMoreFooter(SpecificDailyStatisticsActivity activity) {
        return activity.loadMoreFooter;
    }

    public static PunchLoadingView getLoadingView(SpecificDailyStatisticsActivity activity) {
        return activity.loadingView;
    }

    public static int getPageNumber(SpecificDailyStatisticsActivity activity) {
        return activity.pageNumber;
    }

    /**
     * loadPunchRecords reads this value for go-outs and overtime.
     */
    public static void setPageNumber(SpecificDailyStatisticsActivity activity, int pageNumber) {
        activity.pageNumber = pageNumber;
    }

    public static void increasePageNumber(SpecificDailyStatisticsActivity activity) {
        activity.pageNumber++;
    }

    /**
     * getPunchRecords and getRecordList return the same list.
     */
    public static List<BaseStatisticsBean> getPunchRecords(SpecificDailyStatisticsActivity activity) {
        return activity.records;
    }

    public static List<BaseStatisticsBean> getRecordList(SpecificDailyStatisticsActivity activity) {
        return activity.records;
    }

    public static String getQueryDate(SpecificDailyStatisticsActivity activity) {
        return activity.getQueryDate();
    }

    public static SwipeRecyclerView getRecyclerView(SpecificDailyStatisticsActivity activity) {
        return activity.recyclerView;
    }

    public static SwipeRefreshLayout getRefreshLayout(SpecificDailyStatisticsActivity activity) {
        return activity.refreshLayout;
    }

    public static CToolbar getToolbar(SpecificDailyStatisticsActivity activity) {
        return activity.toolbar;
    }

    public static void loadPunchRecords(SpecificDailyStatisticsActivity activity) {
        activity.loadPunchRecords();
    }

    /**
     * showEmpty and showEmptyLeaveTypes show the same text, as do showError and
     * showLeaveTypesError. All four go through showState.
     */
    public static void showEmpty(SpecificDailyStatisticsActivity activity) {
        activity.showState(R.string.wf_no_data);
    }

    public static void showError(SpecificDailyStatisticsActivity activity) {
        activity.showState(R.string.wf_load_failed);
    }

    public static void showEmptyLeaveTypes(SpecificDailyStatisticsActivity activity) {
        activity.showState(R.string.wf_no_data);
    }

    public static void showLeaveTypesError(SpecificDailyStatisticsActivity activity) {
        activity.showState(R.string.wf_load_failed);
    }

    /**
     * Takes a plain Activity and casts it, so any other activity passed here throws
     * ClassCastException.
     */
    public static void showSummary(Activity activity, boolean leave, int title, int total, String totalLabel,
            int users, String usersLabel) {
        ((SpecificDailyStatisticsActivity) activity).showSummary(leave, title, total, totalLabel, users, usersLabel);
    }

    public static void updateScrollState(SpecificDailyStatisticsActivity activity) {
        activity.updateScrollState();
    }
}
