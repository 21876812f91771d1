/*
 * Forwards one finished load into the out-params value of DailyOutViewModel. Loading updates are
 * ignored. The first success or error detaches the observed source and publishes either the data
 * or null.
 */
package app.attendance.statistics.ui;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import reader.epub.ui.Resource2;
import com.elnoren.mobile.wifi.attendance.statistics.DailyOutViewModel;
import com.elnoren.mobile.wifi.bean.OutParams;

public class DailyOutObserver implements Observer<Resource2<OutParams>> {

    public final DailyOutViewModel outViewModel;
    public final LiveData source;

    public DailyOutObserver(DailyOutViewModel outViewModel, LiveData source) {
        this.outViewModel = outViewModel;
        this.source = source;
    }

    @Override
    public void onChanged(@Nullable Resource2<OutParams> resource) {
        // While the resource is still loading the source stays attached, so its finished result
        // can still arrive.
        if (resource.isLoading()) return;

        // The source is detached before the value is published, so later emissions from it are not
        // forwarded again.
        DailyOutViewModel.outParamsOf(outViewModel).removeSource(source);
        if (resource.isSuccess()) {
            DailyOutViewModel.outParamsOf(outViewModel).setValue(resource.data);
        } else if (resource.isError()) {
            DailyOutViewModel.outParamsOf(outViewModel).setValue(null);
        }
    }
}
