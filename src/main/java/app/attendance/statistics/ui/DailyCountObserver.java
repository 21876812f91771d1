/*
 * Waits for a non-loading result from one request LiveData, then unhooks that source from the view
 * model's daily-count holder and copies the result's data into it.
 */
package app.attendance.statistics.ui;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import reader.epub.ui.Resource2;

import com.elnoren.mobile.wifi.apiresponse.DailyCountResponse;
import com.elnoren.mobile.wifi.attendance.statistics.DailyStatisticsViewModel;

public class DailyCountObserver implements Observer<Resource2<DailyCountResponse>> {

    public final DailyStatisticsViewModel viewModel;
    public final LiveData sourceData;

    public DailyCountObserver(DailyStatisticsViewModel viewModel, LiveData sourceData) {
        this.viewModel = viewModel;
        this.sourceData = sourceData;
    }


    @Override
    public void onChanged(@Nullable Resource2<DailyCountResponse> resource) {
        // Loading emissions are dropped, so the holder keeps whatever value it had until the
        // request settles.
        if (resource.isLoading()) {
            return;
        }
        // Once a result arrives, detach the source and publish the data.
        DailyStatisticsViewModel.dailyCountOf(viewModel).removeSource(sourceData);
        DailyStatisticsViewModel.dailyCountOf(viewModel).setValue(resource.data);
    }
}
