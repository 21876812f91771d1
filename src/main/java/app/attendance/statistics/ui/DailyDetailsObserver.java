/*
 * Applies the same one-shot pattern to daily details: it ignores loading states, then detaches the
 * request source from the view model's details holder and publishes the result's data there.
 */
package app.attendance.statistics.ui;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import reader.epub.ui.Resource2;

import com.elnoren.mobile.wifi.apiresponse.DailyDetailsResponse;
import com.elnoren.mobile.wifi.attendance.statistics.DailyStatisticsViewModel;

public class DailyDetailsObserver implements Observer<Resource2<DailyDetailsResponse>> {
    public final DailyStatisticsViewModel viewModel;
    /**
     * Passed to removeSource as-is, so it must be the same LiveData instance this observer was
     * registered on.
     */
    public final LiveData sourceData;

    public DailyDetailsObserver(DailyStatisticsViewModel viewModel, LiveData sourceData) {
        this.viewModel = viewModel;
        this.sourceData = sourceData;
    }

    @Override
    public void onChanged(@Nullable Resource2<DailyDetailsResponse> resource) {
        if (resource.isLoading()) {
            return;
        }
        // Once a result arrives, detach the source and publish the data.
        DailyStatisticsViewModel.dailyDetailsOf(viewModel).removeSource(sourceData);
        DailyStatisticsViewModel.dailyDetailsOf(viewModel).setValue(resource.data);
    }
}
