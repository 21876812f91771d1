/*
 * Moves one finished user-count result into the object returned by userCountParamsOf. Loading
 * states are skipped. The first success or error removes the observed source, so one request feeds
 * the model only once. It then sets the result data on success or null on error; any other state
 * only removes the source.
 */
package app.attendance.statistics.ui;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.wifi.attendance.statistics.SpecificMonthlyUserCountViewModel;
import com.elnoren.mobile.wifi.bean.UserCountParams;

import reader.epub.ui.Resource2;

public class UserCountObserver implements Observer<Resource2<UserCountParams>> {

    public final SpecificMonthlyUserCountViewModel model;
    public final LiveData data;

    public UserCountObserver(SpecificMonthlyUserCountViewModel model, LiveData data) {
        this.model = model;
        this.data = data;
    }

    @Override
    public void onChanged(@Nullable Resource2<UserCountParams> res) {
        if (res.isLoading()) {
            return;
        }
        SpecificMonthlyUserCountViewModel.userCountParamsOf(model).removeSource(data);
        if (res.isSuccess()) {
            SpecificMonthlyUserCountViewModel.userCountParamsOf(model).setValue(res.data);
        } else if (res.isError()) {
            SpecificMonthlyUserCountViewModel.userCountParamsOf(model).setValue(null);
        }
    }
}
