/*
 * Copies the final outcome of a LeaveParams load into the view model's mediator. Loading states
 * are ignored; on the first final state the source is detached and its data, or null on error, is
 * published.
 */
package app.attendance.statistics.ui;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import reader.epub.ui.Resource2;
import com.elnoren.mobile.wifi.attendance.statistics.DailyLeaveViewModel;
import com.elnoren.mobile.wifi.bean.LeaveParams;

public class LeaveParamsResourceObserver implements Observer<Resource2<LeaveParams>> {

    public final DailyLeaveViewModel viewModel;
    public final LiveData source;

    public LeaveParamsResourceObserver(DailyLeaveViewModel viewModel, LiveData source) {
        this.viewModel = viewModel;
        this.source = source;
    }

    @Override
    public void onChanged(@Nullable Resource2<LeaveParams> resource) {
        // Skipping loading emissions keeps the source attached until a success or error arrives.
        if (resource.isLoading()) {
            return;
        }
        // Detaching the source stops its later emissions from reaching the mediator.
        DailyLeaveViewModel.leaveParamsOf(viewModel).removeSource(source);
        if (resource.isSuccess()) {
            DailyLeaveViewModel.leaveParamsOf(viewModel).setValue(resource.data);
        } else if (resource.isError()) {
            DailyLeaveViewModel.leaveParamsOf(viewModel).setValue(null);
        }
    }
}
