/*
 * Copies the final outcome of a LeaveTypeParams load into the view model's mediator. Loading
 * states are ignored; the first final state detaches the source and publishes the data on success
 * or null otherwise.
 */
package app.attendance.statistics.ui;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import reader.epub.ui.Resource2;
import com.elnoren.mobile.wifi.attendance.statistics.DailyLeaveViewModel;
import com.elnoren.mobile.wifi.bean.LeaveTypeParams;

public class LeaveTypeParamsResourceObserver implements Observer<Resource2<LeaveTypeParams>> {

    public final DailyLeaveViewModel viewModel;
    public final LiveData source;

    public LeaveTypeParamsResourceObserver(DailyLeaveViewModel viewModel, LiveData source) {
        this.viewModel = viewModel;
        this.source = source;
    }

    @Override
    public void onChanged(@Nullable Resource2<LeaveTypeParams> resource) {
        // Skipping loading emissions keeps the source attached until a final state arrives.
        if (resource.isLoading()) {
            return;
        }
        // Detaching first means later emissions from this source no longer reach the mediator.
        DailyLeaveViewModel.leaveTypeParamsOf(viewModel).removeSource(source);
        if (resource.isSuccess()) {
            DailyLeaveViewModel.leaveTypeParamsOf(viewModel).setValue(resource.data);
        } else {
            DailyLeaveViewModel.leaveTypeParamsOf(viewModel).setValue(null);
        }
    }
}
