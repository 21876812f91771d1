package app.attendance.statistics.ui;

import com.elnoren.mobile.wifi.attendance.statistics.SpecificMonthlyUserCountActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class SpecificRefreshListener implements SwipeRecyclerView.e_2 {
    public final SpecificMonthlyUserCountActivity activity;

    public SpecificRefreshListener(SpecificMonthlyUserCountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        SpecificMonthlyUserCountActivity.getLoadMoreView(activity).f();
        SpecificMonthlyUserCountActivity.nextPage(activity);
        SpecificMonthlyUserCountActivity.loadData(activity);
    }
}
