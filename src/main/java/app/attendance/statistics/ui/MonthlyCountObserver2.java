/*
 * Forwards one finished monthly-count load into MonthlyStatisticsViewModel's count value. Loading
 * updates are ignored, and the source is detached after the first non-loading result.
 */
package app.attendance.statistics.ui;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import reader.epub.ui.Resource2;
import com.elnoren.mobile.wifi.apiresponse.MonthlyCountResponse;
import com.elnoren.mobile.wifi.attendance.statistics.MonthlyStatisticsViewModel;

public class MonthlyCountObserver2 implements Observer<Resource2<MonthlyCountResponse>> {

    public final MonthlyStatisticsViewModel viewModel;
    public final LiveData source;

    public MonthlyCountObserver2(MonthlyStatisticsViewModel viewModel, LiveData source) {
        this.viewModel = viewModel;
        this.source = source;
    }

    @Override
    public void onChanged(@Nullable Resource2<MonthlyCountResponse> resource) {
        if (resource.isLoading()) return;

        MonthlyStatisticsViewModel.monthlyCountOf(viewModel).removeSource(source);
        // Data is published regardless of success or error, so on failure observers receive
        // whatever resource.data holds.
        MonthlyStatisticsViewModel.monthlyCountOf(viewModel).setValue(resource.data);
    }
}
