/*
 * Shows one day's punch records for a chosen date and department as a paged list, with a summary
 * count above it. onCreateView sets up the views, listeners and LiveData observers, then posts a
 * RefreshRunnable for the first load. A pull-to-refresh, a new date or a new department each run
 * refresh(), which resets to page 1 and requests both the count and the first detail page. Results
 * come back through observer and listener objects that hold this fragment and reach its private
 * members through the static accessors at the bottom. Every request is signed with an MD5 digest
 * of its parameters.
 */
package app.attendance.statistics.ui;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnoren.mobile.R;
import com.elnoren.mobile.app.LoadMoreFooter;
import com.elnoren.mobile.wifi.apiresponse.DailyCountResponse;
import com.elnoren.mobile.wifi.apiresponse.DailyDetailsResponse;
import com.elnoren.mobile.wifi.apiresponse.DepartmentResponse;
import com.elnoren.mobile.wifi.attendance.statistics.DailyStatisticsViewModel;
import com.elnoren.mobile.wifi.bean.ASQueryParams;
import com.elnoren.mobile.wifi.bean.PunchRecord;
import com.elnoren.mobile.wifi.widget.DSHeaderView;
import com.elnoren.mobile.wifi.widget.PunchLoadingView;
import com.elnoren.study.account.AccountManager;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.core.crypto.Md5Utils;
import app.base.BaseFragment;
import app.attendance.util.DateUtil;

public class DailyStatisticsFragment extends BaseFragment {

    /**
     * Tag for the stack traces that finishLoading logs.
     */
    public static final String TAG = "y";

    /**
     * Used both as the signed pageSize and as the size passed to the view model, so the two values
     * always match.
     */
    public static final int PAGE_SIZE = 20;

    public DailyStatisticsViewModel viewModel;

    public SwipeRefreshLayout refreshLayout;

    public PunchLoadingView loadingView;

    public SwipeRecyclerView recyclerView;

    public DSHeaderView headerView;

    public PunchRecordAdapter adapter;

    /**
     * The adapter is built around this same list instance, so rows added to or removed from it
     * show once notifyDataSetChanged runs.
     */
    public List<PunchRecord> punchRecords = new ArrayList<>();

    /**
     * 1-based page of detail records; refresh and resetAndLoad set it to 1, and nextPageNumber
     * returns the current value and then increments it.
     */
    public int pageNumber;

    public LoadMoreFooter loadMoreFooter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_daily_statistics, container, false);
        // initViews must run first: bindListeners and observeViewModel use the views and viewModel
        // it assigns, and the header built inside it is read by buildQueryParams.
        initViews(root);
        bindListeners();
        observeViewModel();
        postInitialLoad();
        return root;
    }

    private void postInitialLoad() {
        // Posting defers the first load until after onCreateView has returned the inflated view.
        getWeakHandler().post(new RefreshRunnable(this));
    }

    private void initViews(View root) {
        // Scoped to this fragment, so the same view model is returned while the fragment lives.
        viewModel = ViewModelProviders.of(this).get(DailyStatisticsViewModel.class);
        refreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.elnorenBlue),
                getResources().getColor(R.color.wifi_light_red));
        recyclerView = root.findViewById(R.id.dailyRecyclerView);
        loadingView = root.findViewById(R.id.loadingView);
        loadMoreFooter = new LoadMoreFooter(getActivity());
        // Stays hidden until updateLoadMoreState finds more items than fit on screen.
        loadMoreFooter.hide();
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        adapter = new PunchRecordAdapter(punchRecords);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addHeaderView(buildHeaderView());
        // The footer is both a list footer and the load-more view, so the same object shows
        // progress at the end of the list.
        recyclerView.addFooterView(loadMoreFooter);
        recyclerView.setLoadMoreView(loadMoreFooter);
        recyclerView.setAutoLoadMore(true);
        // The same listener is given to the footer and to the list, so either auto load-more or
        // the footer can trigger a page load.
        loadMoreFooter.setLoadMoreListener(loadMoreListener);
        recyclerView.setLoadMoreListener(loadMoreListener);
        recyclerView.setAdapter(adapter);
    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener(new RefreshListener3(this));
        recyclerView.addOnScrollListener(new ListScrollListener(this));
    }

    private DSHeaderView buildHeaderView() {
        headerView = new DSHeaderView(getActivity());
        headerView.setOnDateSelectListener(newDate -> {
            // The header is updated before refresh so that buildQueryParams reads the newly chosen
            // date.
            headerView.updateDate(newDate);
            refresh();
        }).showDepartmentSelect().setOnDepartmentSelectListener(newDepartment -> {
            // As with the date, the department is stored first because buildQueryParams reads it
            // through getDepartmentID.
            headerView.updateDepartment(newDepartment);
            refresh();
        });
        return headerView;
    }

    private void observeViewModel() {
        viewModel.getDailyCount().observe(this, countObserver);
        viewModel.getDailyDetails().observe(this, detailsObserver);
        viewModel.getLoading().observe(this, loadingObserver);
        viewModel.getDepartments().observe(this, departmentObserver);
    }

    /**
     * 强制刷新,需要立即将加载UI展示给用户
     */
    private void refresh() {
        refreshLayout.setRefreshing(true);
        // Must be reset before loadDailyDetails, which writes pageNumber into both the signature
        // and the request.
        pageNumber = 1;
        loadDailyCount();
        loadDailyDetails();
    }

    /**
     * 更新加载更多进度状态
     */
    private void updateLoadMoreState() {
        // Left unchanged while a page is loading, so the footer's progress state is not hidden
        // mid-load.
        if (!loadMoreFooter.isLoading()) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastVisibleItemPos = layoutManager.findLastVisibleItemPosition();
            int firstVisibleItemPos = layoutManager.findFirstVisibleItemPosition();
            int itemCount = recyclerView.getAdapter().getItemCount();
            // Example: with 25 items and positions 0 to 9 visible, 24 > 9, so the footer shows; if
            // everything fits, or nothing is laid out yet (last position -1), it hides.
            if ((itemCount - 1) > (lastVisibleItemPos - firstVisibleItemPos) && lastVisibleItemPos != -1) {
                // 条目超出可视区域
                loadMoreFooter.show();
            } else {
                loadMoreFooter.hide();
            }
        }
    }

    private void finishLoading() {
        try {
            // Clears both loading indicators, redraws the list, recomputes the footer, and shows
            // the list title only when the adapter has items; if any step throws, the rest are
            // skipped and the exception is only logged.
            refreshLayout.setRefreshing(false);
            viewModel.setLoading(false);
            adapter.notifyDataSetChanged();
            updateLoadMoreState();
            headerView.setListTitleVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    private void resetAndLoad() {
        // Only resets the page and requests the department list; it does not itself request counts
        // or details.
        pageNumber = 1;
        // 加载机构列表
        viewModel.loadDepartments(buildQueryParams());
    }

    private void loadDailyCount() {
        ASQueryParams params = buildQueryParams();
        // The fields are joined in a fixed order with the key appended and then hashed; e.g.
        // deptId 5, orgId 7 and uid 100 give
        // "[date=…][datetime=…][deptId=5][orgId=7][sign=officeApp][uid=100]" plus the key, and any
        // change to that text or order changes the digest.
        String encKey = DateUtil.getEncKey();
        String enc = "[date=" + params.getDate() + "]" +
                "[datetime=" + params.getDateTime() + "]" +
                "[deptId=" + params.getDeptId() + "]" +
                "[orgId=" + params.getOrgId() + "]" +
                "[sign=officeApp]" +
                "[uid=" + params.getUid() + "]" + encKey;
        enc = Md5Utils.md5(enc);
        params.setEnc(enc);
        viewModel.loadDailyCount(params);
    }

    private void loadDailyDetails() {
        ASQueryParams params = buildQueryParams();
        String encKey = DateUtil.getEncKey();
        // Same scheme as loadDailyCount, with cpage and pageSize added in their places; the page
        // that is signed is the same page that is requested.
        String enc = "[cpage=" + pageNumber + "]" +
                "[date=" + params.getDate() + "]" +
                "[datetime=" + params.getDateTime() + "]" +
                "[deptId=" + params.getDeptId() + "]" +
                "[orgId=" + params.getOrgId() + "]" +
                "[pageSize=" + PAGE_SIZE + "]" +
                "[sign=officeApp]" +
                "[uid=" + params.getUid() + "]" + encKey;
        enc = Md5Utils.md5(enc);
        params.setEnc(enc);
        viewModel.loadDailyDetails(pageNumber, PAGE_SIZE, params);
    }

    private ASQueryParams buildQueryParams() {
        // A fresh object is built on every call, so the count and detail requests each carry their
        // own current timestamp.
        ASQueryParams params = new ASQueryParams();
        params.setDate(DateUtil.formatDate(headerView.getDateTime()));
        params.setDateTime(DateUtil.formatDateTime(System.currentTimeMillis()));
        params.setDeptId(AccountUtils.getCurrentFid());
        // Throws NumberFormatException if the account's puid is not an integer.
        params.setUid(Integer.parseInt(AccountManager.getInstance().getAccount().getPuid()));
        params.setOrgId(headerView.getDepartmentID());
        return params;
    }

    /**
     * Field initializers run when the fragment is constructed, so these objects already exist when
     * setupRecyclerView and observeViewModel use them.
     */
    public Observer<DepartmentResponse> departmentObserver = new DepartmentObserver2(this);

    public Observer<DailyCountResponse> countObserver = new DailyCountObserver2(this);

    public SwipeRecyclerView.LoadMoreListener loadMoreListener = new LoadMoreListener2(this);

    public Observer<Boolean> loadingObserver = new LoadingObserver(this);

    public Observer<DailyDetailsResponse> detailsObserver = new DailyDetailsObserver2(this);

    /**
     * The static accessors below let the separate listener and observer classes read and drive
     * this fragment's private state.
     */
    public static SwipeRefreshLayout getRefreshLayout(DailyStatisticsFragment statisticsController) {
        return statisticsController.refreshLayout;
    }

    public static void resetAndLoad(DailyStatisticsFragment statisticsController) {
        statisticsController.resetAndLoad();
    }

    public static void finishLoading(DailyStatisticsFragment statisticsController) {
        statisticsController.finishLoading();
    }

    public static void refresh(DailyStatisticsFragment statisticsController) {
        statisticsController.refresh();
    }

    public static void updateLoadMoreState(DailyStatisticsFragment statisticsController) {
        statisticsController.updateLoadMoreState();
    }

    public static LoadMoreFooter getLoadMoreFooter(DailyStatisticsFragment statisticsController) {
        return statisticsController.loadMoreFooter;
    }

    public static int getPageNumber(DailyStatisticsFragment statisticsController) {
        return statisticsController.pageNumber;
    }

    /**
     * Post-increment: when pageNumber is 1, this returns 1 and leaves the field at 2.
     */
    public static int nextPageNumber(DailyStatisticsFragment statisticsController) {
        return statisticsController.pageNumber++;
    }

    public static void loadDailyDetails(DailyStatisticsFragment statisticsController) {
        statisticsController.loadDailyDetails();
    }

    public static DSHeaderView getHeaderView(DailyStatisticsFragment statisticsController) {
        return statisticsController.headerView;
    }

    public static void loadDailyCount(DailyStatisticsFragment statisticsController) {
        statisticsController.loadDailyCount();
    }

    public static PunchLoadingView getLoadingView(DailyStatisticsFragment statisticsController) {
        return statisticsController.loadingView;
    }

    public static List getPunchRecords(DailyStatisticsFragment statisticsController) {
        return statisticsController.punchRecords;
    }

    public static SwipeRecyclerView getRecyclerView(DailyStatisticsFragment statisticsController) {
        return statisticsController.recyclerView;
    }

    public static DailyStatisticsFragment newInstance() {
        return new DailyStatisticsFragment();
    }
}
