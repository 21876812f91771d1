/*
 * Pushes a monthly count response into the statistics fragment. On success the data updates the
 * statistics and, when present, the header's daily counts. On failure the statistics are updated
 * with null. Loading is turned off afterwards.
 */
package app.attendance.statistics.ui;

import app.common.CollectionUtils;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.wifi.apiresponse.MonthlyCountResponse;
import com.elnoren.mobile.wifi.bean.CountDateBean;

import java.util.List;

public class MonthlyCountObserver implements Observer<MonthlyCountResponse> {

    public final MonthlyStatisticsFragment host;

    public MonthlyCountObserver(MonthlyStatisticsFragment host) {
        this.host = host;
    }

    @Override
    public void onChanged(@Nullable MonthlyCountResponse response) {
        if (response != null && response.isSuccess()) {
            List<CountDateBean> counts = response.getData().getDailyCounts();
            // Called before the daily list is checked, so the summary updates even when there are
            // no daily counts.
            host.updateStatistics(response.getData());
            if (!CollectionUtils.isEmpty(counts)) {
                host.getHeaderView().setDailyCounts(counts);
            }
        } else {
            host.updateStatistics(null);
        }
        // Runs on both branches, so the loading state is always cleared.
        host.getViewModel().setLoading(false);
    }
}
