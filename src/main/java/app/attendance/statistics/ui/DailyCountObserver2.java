/*
 * Pushes a daily count response into the fragment's header view. On success the clock-in and
 * clock-out counts go in as one array, and the leave, go-out and overtime counts go in as a second
 * array. A null or unsuccessful response changes nothing, so the header keeps its previous
 * figures.
 */
package app.attendance.statistics.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.wifi.apiresponse.DailyCountResponse;
import com.elnoren.mobile.wifi.bean.CountBean;

public class DailyCountObserver2 implements Observer<DailyCountResponse> {
    public final DailyStatisticsFragment controller;

    public DailyCountObserver2(DailyStatisticsFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(@Nullable DailyCountResponse dailyCountResponse) {
        if (dailyCountResponse != null && dailyCountResponse.isSuccess()) {
            CountBean countBean = dailyCountResponse.getData();
            // The array order matters: index 0 is the clock-in count and index 1 is the clock-out
            // count.
            DailyStatisticsFragment.getHeaderView(controller).setAttendanceCounts(new int[]{
                    countBean.getClockInCount(),
                    countBean.getClockOutCount()
            });
            DailyStatisticsFragment.getHeaderView(controller).setLeaveCounts(new int[]{
                    countBean.getLeaveCount(),
                    countBean.getGoOutCount(),
                    countBean.getOvertimeCount()
            });
        }
    }
}
