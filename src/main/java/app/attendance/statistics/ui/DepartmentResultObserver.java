/*
 * Copies the first non-loading department result into the view model's departments LiveData and
 * then detaches itself from the source it was watching.
 */
package app.attendance.statistics.ui;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.wifi.apiresponse.DepartmentResponse;
import com.elnoren.mobile.wifi.attendance.statistics.DailyStatisticsViewModel;

import reader.epub.ui.Resource2;

public class DepartmentResultObserver implements Observer<Resource2<DepartmentResponse>> {

    public final DailyStatisticsViewModel model;

    public final LiveData source;

    public DepartmentResultObserver(DailyStatisticsViewModel model, LiveData source) {
        this.model = model;
        this.source = source;
    }

    @Override
    public void onChanged(@Nullable Resource2<DepartmentResponse> resource) {
        // Loading updates are skipped, so the observer stays attached until a finished result
        // arrives.
        if (resource.isLoading()) {
            // ignore loading result
            return;
        }
        // The source is removed before the value is set, so each request delivers at most one
        // result.
        DailyStatisticsViewModel.departmentsOf(model).removeSource(source);
        DailyStatisticsViewModel.departmentsOf(model).setValue(resource.data);
    }
}
