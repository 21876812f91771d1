/*
 * Forwards one finished department load into the departments value of MonthlyStatisticsViewModel,
 * detaching the source after the first non-loading result.
 */
package app.attendance.statistics.ui;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import reader.epub.ui.Resource2;
import com.elnoren.mobile.wifi.apiresponse.DepartmentResponse;
import com.elnoren.mobile.wifi.attendance.statistics.MonthlyStatisticsViewModel;

public class DepartmentObserver implements Observer<Resource2<DepartmentResponse>> {
    public final MonthlyStatisticsViewModel viewModel;
    public final LiveData source;

    public DepartmentObserver(MonthlyStatisticsViewModel viewModel, LiveData source) {
        this.viewModel = viewModel;
        this.source = source;
    }

    @Override
    public void onChanged(@Nullable Resource2<DepartmentResponse> resource) {
        // Loading updates are skipped so that the source stays attached until the result arrives.
        if (resource.isLoading()) return;

        MonthlyStatisticsViewModel.departmentsOf(viewModel).removeSource(source);
        // Success and error are not told apart here: whatever resource.data holds is published,
        // including on error.
        MonthlyStatisticsViewModel.departmentsOf(viewModel).setValue(resource.data);
    }
}
