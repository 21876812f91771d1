/*
 * Forwards one finished load into the overtime-params value of DailyOvertimeViewModel. Loading
 * updates are ignored. The first success or error detaches the source and publishes either the
 * data or null.
 */
package app.attendance.statistics.ui;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import reader.epub.ui.Resource2;
import com.elnoren.mobile.wifi.attendance.statistics.DailyOvertimeViewModel;
import com.elnoren.mobile.wifi.bean.OvertimeParams;

public class DailyOvertimeObserver implements Observer<Resource2<OvertimeParams>> {

    public final DailyOvertimeViewModel overtimeViewModel;
    public final LiveData source;

    public DailyOvertimeObserver(DailyOvertimeViewModel overtimeViewModel, LiveData source) {
        this.overtimeViewModel = overtimeViewModel;
        this.source = source;
    }

    @Override
    public void onChanged(@Nullable Resource2<OvertimeParams> resource) {
        // Returning here keeps the source attached until a non-loading result arrives.
        if (resource.isLoading()) return;

        // Detaching happens for every non-loading state. A resource that is neither success nor
        // error is detached but leaves the value unchanged.
        DailyOvertimeViewModel.overtimeParamsOf(overtimeViewModel).removeSource(source);
        if (resource.isSuccess()) {
            DailyOvertimeViewModel.overtimeParamsOf(overtimeViewModel).setValue(resource.data);
        } else if (resource.isError()) {
            DailyOvertimeViewModel.overtimeParamsOf(overtimeViewModel).setValue(null);
        }
    }
}
