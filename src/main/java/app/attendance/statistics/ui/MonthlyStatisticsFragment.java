/*
 * Shows a month's attendance summary for a selected department. A list header picks the date and
 * department, MonthlyStatisticsViewModel fetches the counts, and the list shows four rows that
 * open detail screens when tapped. onCreateView sets up views, listeners and LiveData observers in
 * that order, then posts a runnable through the weak handler. updateStatistics rebuilds the
 * statistics list that the adapter and the row click handler both index into. The query and bundle
 * builders read headerView, so they depend on initViews having created it.
 */
package app.attendance.statistics.ui;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.BaseFragment;
import app.core.crypto.Md5Utils;
import app.attendance.util.DateUtil;

import com.elnoren.mobile.R;
import com.elnoren.mobile.wifi.apiresponse.DepartmentResponse;
import com.elnoren.mobile.wifi.apiresponse.MonthlyCountResponse;
import com.elnoren.mobile.wifi.attendance.statistics.LeaveTypeRankingActivity;
import com.elnoren.mobile.wifi.attendance.statistics.MonthlyStatisticsViewModel;
import com.elnoren.mobile.wifi.attendance.statistics.SpecificMonthlyUserCountActivity;
import com.elnoren.mobile.wifi.bean.ASBundleParams;
import com.elnoren.mobile.wifi.bean.ASQueryParams;
import com.elnoren.mobile.wifi.bean.MSAttendanceBean;
import com.elnoren.mobile.wifi.bean.MonthlyCountBean;
import com.elnoren.mobile.wifi.bean.StatisticsParams;
import com.elnoren.mobile.wifi.widget.MSHeaderView;
import com.elnoren.mobile.wifi.widget.OffsetLinearLayoutManager;
import com.elnoren.mobile.wifi.widget.PunchLoadingView;
import com.elnoren.study.account.AccountManager;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MonthlyStatisticsFragment extends BaseFragment {

    public MonthlyStatisticsViewModel viewModel;
    public PunchLoadingView loadingView;
    public SwipeRefreshLayout refreshLayout;
    public SwipeRecyclerView recyclerView;
    public MonthlyStatisticsAdapter adapter;
    public MSHeaderView headerView;
    /**
     * This list is handed to the adapter in initViews. bindCounts clears and refills it in place
     * rather than assigning a new list.
     */
    public List<MSAttendanceBean> statistics = new ArrayList<>();

    /**
     * The three observers are created once per fragment instance. observeViewModel registers them
     * with this fragment as lifecycle owner.
     */
    public Observer<DepartmentResponse> departmentObserver = new DepartmentResponseObserver(this);
    public Observer<Boolean> loadingObserver = new ProgressVisibilityObserver(this);
    public Observer<MonthlyCountResponse> monthlyCountObserver = new MonthlyCountObserver(this);

    /**
     * Leave rows pass only the selected date and department to the ranking screen. Unlike
     * openSpecificStatistics, no counts are sent.
     */
    private void openLeaveTypeRanking() {
        Intent intent = new Intent(getActivity(), LeaveTypeRankingActivity.class);
        intent.putExtra("params", createBundleParams());
        startActivity(intent);
    }

    /**
     * This builds the full query params, so headerView must already exist.
     */
    private void requestDepartments() {
        viewModel.loadDepartments(createQueryParams());
    }

    /**
     * The task is posted to the handler queue, so it runs after onCreateView has returned rather
     * than inside it.
     */
    private void postLoadTask() {
        getWeakHandler().post(new ShowRefreshingRunnable(this));
    }

    /**
     * Assigns the headerView field that the query and bundle builders read later. A date change
     * turns on the refresh spinner and refetches the counts. Department selection is handled by
     * DepartmentSelectListener.
     */
    private MSHeaderView createHeaderView() {
        headerView = new MSHeaderView(getActivity());
        headerView.setOnDateChangeListener(value -> {
            refreshLayout.setRefreshing(true);
            fetchStatistics();
        }).setOnDepartmentSelectListener(new DepartmentSelectListener(this));

        return headerView;
    }

    /**
     * Date and month both get the same formatted header date, while dateTime is the current clock
     * time. deptId comes from the current account and orgId from the header's department. parseInt
     * throws NumberFormatException if the account puid is not a decimal integer.
     */
    private ASQueryParams createQueryParams() {
        ASQueryParams queryParams = new ASQueryParams();
        queryParams.setDate(DateUtil.formatDate(headerView.getDateTime()));
        queryParams.setMonth(DateUtil.formatDate(headerView.getDateTime()));
        queryParams.setDateTime(DateUtil.formatDateTime(System.currentTimeMillis()));
        queryParams.setDeptId(AccountUtils.getCurrentFid());
        queryParams.setUid(Integer.parseInt(AccountManager.getInstance().getAccount().getPuid()));
        queryParams.setOrgId(headerView.getDepartmentID());

        return queryParams;
    }

    private ASBundleParams createBundleParams() {
        return new ASBundleParams()
                .setDate(headerView.getDateTime())
                .setDepartmentID(headerView.getDepartmentID());
    }

    private void setupListeners() {
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        // The row is routed by its type code, not by its position, so the row order from
        // bindCounts does not matter here. Any type code other than 1 to 4 does nothing.
        adapter.setListener(position -> {
            MSAttendanceBean statement = statistics.get(position);
            // 1: leave, 2: go out, 3: overtime, 4: attendance
            switch (statement.getType()) {
                case 1:
                    openLeaveTypeRanking();
                    break;
                case 2:
                    openSpecificStatistics(
                            getString(R.string.wf_out_count),
                            2,
                            headerView.getDateTime(),
                            statement);
                    break;
                case 3:
                    openSpecificStatistics(
                            getString(R.string.wf_over_time_count),
                            3,
                            headerView.getDateTime(),
                            statement);
                    break;
                case 4:
                    openSpecificStatistics(
                            getString(R.string.wf_attendance_count),
                            4,
                            headerView.getDateTime(),
                            statement);
                    break;
            }
        });
    }

    /**
     * Signs the request. The values are joined in a fixed key order inside brackets, the key from
     * DateUtil is appended, and the MD5 of that string becomes enc. For example, deptId 12, orgId
     * 5 and uid 100 give "...[deptId=12][month=...][orgId=5][sign=officeApp][uid=100]" followed by
     * the key.
     */
    private void fetchStatistics() {
        ASQueryParams queryParams = createQueryParams();
        String raw = "[datetime=" + queryParams.getDateTime() + "]"
                + "[deptId=" + queryParams.getDeptId() + "]"
                + "[month=" + queryParams.getMonth() + "]"
                + "[orgId=" + queryParams.getOrgId() + "]"
                + "[sign=officeApp]"
                + "[uid=" + queryParams.getUid() + "]"
                + DateUtil.getEncKey();
        // enc is set last, so the hash covers the values already stored in queryParams.
        queryParams.setEnc(Md5Utils.md5(raw));

        viewModel.loadMonthlyCount(queryParams);
    }

    /**
     * Observers bound to this lifecycle stop receiving updates once the fragment is destroyed.
     */
    private void observeViewModel() {
        viewModel.getLoading().observe(this, loadingObserver);
        viewModel.getMonthlyCount().observe(this, monthlyCountObserver);
        viewModel.getDepartments().observe(this, departmentObserver);
    }

    public MSHeaderView getHeaderView() {
        return headerView;
    }

    /**
     * Public entry point that runs the private fetch for other classes.
     */
    public void fetchStatisticsFor() {
        fetchStatistics();
    }

    public PunchLoadingView getLoadingView() {
        return loadingView;
    }

    public MonthlyStatisticsViewModel getViewModel() {
        return viewModel;
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Public entry point that runs the private department request for other classes.
     */
    public void requestDepartmentsFor() {
        requestDepartments();
    }

    public static MonthlyStatisticsFragment newInstance() {
        return new MonthlyStatisticsFragment();
    }

    /**
     * The order matters. initViews creates refreshLayout, adapter and viewModel, which
     * setupListeners and observeViewModel then use.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_monthly_statistics, container, false);
        initViews(view);
        setupListeners();
        observeViewModel();
        postLoadTask();
        return view;
    }

    /**
     * counts may be null; bindCounts then shows zero for every row.
     */
    public void updateStatistics(MonthlyCountBean counts) {
        bindCounts(counts);
    }

    private void initViews(View view) {
        // The ViewModel is scoped to this fragment, so the same instance is returned for the
        // fragment's lifetime.
        viewModel = ViewModelProviders.of(this).get(MonthlyStatisticsViewModel.class);
        loadingView = view.findViewById(R.id.loadingView);
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.elnorenBlue),
                getResources().getColor(R.color.wifi_light_red));

        recyclerView = view.findViewById(R.id.monthlyRecyclerView);
        recyclerView.setLayoutManager(new OffsetLinearLayoutManager(getActivity()));
        recyclerView.addHeaderView(createHeaderView());

        adapter = new MonthlyStatisticsAdapter(statistics);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Always builds exactly four rows in this display order: attendance (type 4), out (2),
     * overtime (3), leave (1). Only the out and overtime rows get a number. The other two keep the
     * bean's default. With null counts, every user count and number is 0.
     */
    private void bindCounts(MonthlyCountBean counts) {
        statistics.clear();

        for (int i = 0; i < 4; i++) {
            MSAttendanceBean statement = new MSAttendanceBean();
            if (i == 0) {
                statement.setType(4);
                statement.setName(getString(R.string.wf_attendance_count));
                statement.setUserCount(counts != null ? counts.getAttendCount() : 0);
            } else if (i == 1) {
                statement.setType(2);
                statement.setName(getString(R.string.wf_out_count));
                statement.setUserCount(counts != null ? counts.getGoOutCount() : 0);
                statement.setNumber(counts != null ? counts.getGoOutTotalCount() : 0);
            } else if (i == 2) {
                statement.setType(3);
                statement.setName(getString(R.string.wf_over_time_count));
                statement.setUserCount(counts != null ? counts.getOvertimeCount() : 0);
                statement.setNumber(counts != null ? counts.getOvertimeTotalCount() : 0);
            } else {
                statement.setType(1);
                statement.setName(getString(R.string.wf_leave_count));
                statement.setUserCount(counts != null ? counts.getLeaveCount() : 0);
            }
            statistics.add(statement);
        }

        // Turns off the spinner that was turned on by a date change or a pull-to-refresh.
        refreshLayout.setRefreshing(false);
        adapter.notifyDataSetChanged();

        // After the data change, the list is scrolled to its current vertical offset if that
        // offset is not zero.
        if (recyclerView.computeVerticalScrollOffset() != 0) {
            recyclerView.scrollTo(0, recyclerView.computeVerticalScrollOffset());
        }
    }

    /**
     * Passes the title, the type code, the header's month time and department, and the row's user
     * count and number to the detail activity under the "params" extra.
     */
    private void openSpecificStatistics(String title, int type, long time, MSAttendanceBean statement) {
        Intent intent = new Intent(getActivity(), SpecificMonthlyUserCountActivity.class);
        StatisticsParams params = new StatisticsParams();
        params.setTitle(title);
        params.setType(type);
        params.setTime(time);
        params.setOrgId(headerView.getDepartmentID());
        params.setUserCount(statement.getUserCount());
        params.setNumber(statement.getNumber());

        intent.putExtra("params", params);
        startActivity(intent);
    }

}
