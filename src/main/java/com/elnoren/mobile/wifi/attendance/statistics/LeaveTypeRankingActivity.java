/*
 * Shows a department's monthly leave ranking in a paged list whose header picks the leave type. A
 * refresh first asks for the leave types, and ranking requests then go out for a leave type and
 * sort type, one page at a time. Each request's LiveData is drained by forward() into the
 * leaveTypes or ranking mediator, which observer classes registered in onCreate watch. Those
 * classes reach the activity through its public and static accessors and share the leaves list
 * with the adapter. Every query gets an MD5 signature from sign(), built from the query's fields
 * in a fixed key order.
 */
package com.elnoren.mobile.wifi.attendance.statistics;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import a.f.n.base.BaseProtectionActivity;
import app.attendance.data.AttendanceRepository;
import app.attendance.statistics.ui.AccountUtils;
import app.attendance.statistics.ui.EmptyStateObserver;
import app.attendance.statistics.ui.HeaderActionListener;
import app.attendance.statistics.ui.LeaveRankingAdapter;
import app.attendance.statistics.ui.LeaveRankingLoadMoreListener;
import app.attendance.statistics.ui.LeaveTypeParamsObserver;
import app.attendance.statistics.ui.LeaveTypeRankingItemListener;
import app.attendance.statistics.ui.LeaveTypeResponseObserver;
import app.attendance.statistics.ui.LoadingIndicatorObserver;
import app.attendance.statistics.ui.RankingScrollListener;
import app.attendance.statistics.ui.RefreshRankingRunnable;
import app.attendance.util.DateUtil;
import app.core.crypto.Md5Utils;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.app.LoadMoreFooter;
import com.elnoren.mobile.wifi.apiresponse.LeaveTypeResponse;
import com.elnoren.mobile.wifi.bean.ASBundleParams;
import com.elnoren.mobile.wifi.bean.ASQueryParams;
import com.elnoren.mobile.wifi.bean.LeaveBean;
import com.elnoren.mobile.wifi.bean.LeaveTypeParams;
import com.elnoren.mobile.wifi.widget.LeaveTypeRankingHeaderView;
import com.elnoren.mobile.wifi.widget.PunchLoadingView;
import com.elnoren.mobile.wifi.widget.StatusView;
import com.elnoren.study.account.AccountManager;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import reader.epub.ui.Resource2;

/**
 * The month's leave ranking of a department, by count or by duration, filtered by leave type;
 * opened from the monthly statistics with the extra "params" (date and departmentID).
 */
public class LeaveTypeRankingActivity extends BaseProtectionActivity {

    /**
     * Rows asked for per ranking page. The same number goes into the signed "[pageSize=20]" key
     * and into the repository call, so the two always agree.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Read from the "params" extra in onCreate. queryParams reads its date and department ID, so
     * every request depends on that extra being present.
     */
    private ASBundleParams rankingParams;
    private final AttendanceRepository repository = AttendanceRepository.getInstance();
    /**
     * Receives the leave-types result through forward(), and holds null after a request that did
     * not succeed.
     */
    private final MediatorLiveData<LeaveTypeParams> leaveTypes = new MediatorLiveData<>();
    /**
     * Receives the ranking result through forward(), and holds null after a request that did not
     * succeed.
     */
    private final MediatorLiveData<LeaveTypeResponse> ranking = new MediatorLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<Boolean> empty = new MutableLiveData<>();
    /**
     * Rows of the ranking. The adapter is built on this same list, so its contents show once
     * onLoadFinished calls notifyDataSetChanged.
     */
    private final List<LeaveBean> leaves = new ArrayList<>();
    private SwipeRefreshLayout refreshLayout;
    private SwipeRecyclerView recyclerView;
    private LeaveTypeRankingHeaderView headerView;
    private LoadMoreFooter loadMoreView;
    private PunchLoadingView progressView;
    private StatusView emptyView;
    private StatusView errorView;
    private LeaveRankingAdapter adapter;
    /**
     * 1-based page of the next ranking request. requestLeaves with more=true advances it, and
     * every other ranking request resets it to 1.
     */
    private int page = 1;
    /**
     * False from loadData until the next ranking request, and true from then on. Other classes
     * read it through isInitialized.
     */
    private boolean initialized;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_ranking);
        rankingParams = getIntent().getParcelableExtra("params");
        CToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.getTitleView().setText(R.string.wf_leave_count);
        toolbar.setOnActionClickListener((bar, view) -> {
            if (view == bar.getLeftAction()) {
                finish();
            }
        });
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        // A pull to refresh restarts from the leave types, not only from the current ranking page.
        refreshLayout.setOnRefreshListener(this::loadData);
        progressView = findViewById(R.id.loadingView);
        emptyView = findViewById(R.id.emptyView);
        errorView = findViewById(R.id.errorView);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        headerView = new LeaveTypeRankingHeaderView(this);
        headerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        headerView.setOnHeaderActionListener(new HeaderActionListener(this));
        recyclerView.addHeaderView(headerView);
        loadMoreView = new LoadMoreFooter(this);
        // Hidden until onRecyclerScrolled finds more rows than fit on the screen.
        loadMoreView.hide();
        recyclerView.addFooterView(loadMoreView);
        recyclerView.setLoadMoreView(loadMoreView);
        recyclerView.setLoadMoreListener(new LeaveRankingLoadMoreListener(this));
        recyclerView.addOnScrollListener(new RankingScrollListener(this));
        adapter = new LeaveRankingAdapter(leaves);
        adapter.setOnItemClickListener(new LeaveTypeRankingItemListener(this));
        recyclerView.setAdapter(adapter);
        leaveTypes.observe(this, new LeaveTypeParamsObserver(this));
        ranking.observe(this, new LeaveTypeResponseObserver(this));
        loading.observe(this, new LoadingIndicatorObserver(this));
        empty.observe(this, new EmptyStateObserver(this));
        // The first load is not run inside onCreate. It is posted through getWeakHandler() and
        // runs later from the handler's queue, after the views and observers above are set up.
        getWeakHandler().post(new RefreshRankingRunnable(this));
    }

    /** Hands the first finished result of a request on to the target, null when it failed. */
    private static <T> void forward(MediatorLiveData<T> target, LiveData<Resource2<T>> source) {
        // Loading emissions and null are skipped. The source is removed before the value is set,
        // so later emissions of the same request are ignored. If two requests are in flight, both
        // stay attached and whichever finishes last sets the value.
        target.addSource(source, resource -> {
            if (resource == null || resource.isLoading()) {
                return;
            }
            target.removeSource(source);
            target.setValue(resource.isSuccess() ? resource.data : null);
        });
    }

    private ASQueryParams queryParams() {
        ASQueryParams query = new ASQueryParams();
        query.setDate(DateUtil.formatDate(rankingParams.getDate()));
        // month is the same formatted date string as date, so both keys of the signature carry
        // that value.
        query.setMonth(query.getDate());
        query.setDateTime(DateUtil.formatDateTime(System.currentTimeMillis()));
        query.setDeptId(AccountUtils.getCurrentFid());
        // The account's puid is parsed as an int, and a non-numeric puid throws
        // NumberFormatException here.
        query.setUid(Integer.parseInt(AccountManager.getInstance().getAccount().getPuid()));
        query.setOrgId(rankingParams.getDepartmentID());
        return query;
    }

    private static void sign(ASQueryParams query, String pageKey, String sizeKey, String typeKey) {
        // Keys are joined in alphabetical order, with the caller's ready-made page, size and type
        // keys in their places; an empty string drops that key. For page 3 and type 5 the text is
        // "[cpage=3][datetime=...][deptId=...][month=...][orgId=...][pageSize=20][sign=officeApp][type=5][uid=...]"
        // followed by DateUtil.getEncKey(), and its MD5 becomes enc.
        query.setEnc(Md5Utils.md5(pageKey + "[datetime=" + query.getDateTime() + "]"
                + "[deptId=" + query.getDeptId() + "]"
                + "[month=" + query.getMonth() + "]"
                + "[orgId=" + query.getOrgId() + "]"
                + sizeKey + "[sign=officeApp]"
                + typeKey + "[uid=" + query.getUid() + "]"
                + DateUtil.getEncKey()));
    }

    /** Reloads the leave types; the ranking follows from page 1. */
    public void loadData() {
        // Cleared so that isInitialized reports false until a ranking request follows the new
        // leave types.
        initialized = false;
        setLoading(true);
        ASQueryParams query = queryParams();
        // The leave-types request is signed with page 1 only, without pageSize or type keys.
        sign(query, "[cpage=1]", "", "");
        forward(leaveTypes, repository.getLeaveTypesPaged(query, 1));
    }

    public void requestLeaves(int listType, boolean more) {
        // The sort type is set on the adapter before the request, and the leave type comes from
        // the header's current selection. With page 2, more=true asks for page 3, while more=false
        // goes back to page 1.
        adapter.setSortType(listType);
        page = more ? page + 1 : 1;
        loadRanking(headerView.getLeaveType());
    }

    public void loadLeavesOfType(int type) {
        // A new leave type always starts again from page 1.
        page = 1;
        loadRanking(type);
    }

    private void loadRanking(int type) {
        initialized = true;
        ASQueryParams query = queryParams();
        sign(query, "[cpage=" + page + "]", "[pageSize=" + PAGE_SIZE + "]", "[type=" + type + "]");
        // The repository gets type, page and size as separate arguments as well as inside the
        // signed query.
        forward(ranking, repository.getLeaveRanking(query, type, page, PAGE_SIZE));
    }

    public void onLoadFinished() {
        setLoading(false);
        refreshLayout.setRefreshing(false);
        // The whole list is redrawn because the adapter reads the shared leaves list. The empty
        // flag and the footer then follow from that list as it now stands.
        adapter.notifyDataSetChanged();
        empty.setValue(leaves.isEmpty());
        onRecyclerScrolled();
    }

    /** Shows the footer only while the rows overflow the screen. */
    public void onRecyclerScrolled() {
        // While a page is loading, the footer keeps its loading state and is not hidden.
        if (loadMoreView.isLoading()) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int last = layoutManager.findLastVisibleItemPosition();
        int first = layoutManager.findFirstVisibleItemPosition();
        // last is -1 when nothing is laid out, and that hides the footer. Otherwise the footer
        // shows only if there are more items than are on screen. With first 0 and last 9 (ten
        // visible), 15 items gives 14 > 9 and shows it, while 10 items gives 9 > 9 and hides it.
        if (last != -1 && recyclerView.getAdapter().getItemCount() - 1 > last - first) {
            loadMoreView.show();
        } else {
            loadMoreView.hide();
        }
    }

    public void setLoading(boolean loading) {
        this.loading.setValue(loading);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public int getPage() {
        return page;
    }

    public List<LeaveBean> getRankingData() {
        return leaves;
    }

    public StatusView getEmptyView() {
        return emptyView;
    }

    public StatusView getErrorView() {
        return errorView;
    }

    public PunchLoadingView getProgressView() {
        return progressView;
    }

    public LoadMoreFooter getLoadMoreView() {
        return loadMoreView;
    }

    public SwipeRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public LeaveTypeRankingHeaderView getHeaderView() {
        return headerView;
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Static counterpart of getRefreshLayout() for code that holds the activity; it returns the
     * same view.
     */
    public static SwipeRefreshLayout getRefreshLayout(LeaveTypeRankingActivity activity) {
        return activity.refreshLayout;
    }

    public static List<LeaveBean> getLeaves(LeaveTypeRankingActivity activity) {
        return activity.leaves;
    }

    public static ASBundleParams getRankingParams(LeaveTypeRankingActivity activity) {
        return activity.rankingParams;
    }
}
