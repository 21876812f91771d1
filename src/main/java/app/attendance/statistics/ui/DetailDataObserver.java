/*
 * Forwards one loaded detail result into the view model's detail parameters. Loading states are
 * skipped. The first finished state detaches the given source from the object returned by
 * detailParamsOf, so later emissions from that source are ignored. It then publishes the data on
 * success, or null on error.
 */
package app.attendance.statistics.ui;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.wifi.attendance.statistics.IndividualDetailViewModel;
import com.elnoren.mobile.wifi.bean.BaseStatisticsDataParams;

import reader.epub.ui.Resource2;

public class DetailDataObserver implements Observer<Resource2<BaseStatisticsDataParams>> {

    public final IndividualDetailViewModel model;
    public final LiveData data;

    public DetailDataObserver(IndividualDetailViewModel model, LiveData data) {
        this.model = model;
        this.data = data;
    }

    @Override
    public void onChanged(@Nullable Resource2<BaseStatisticsDataParams> res) {
        if (res.isLoading()) {
            return;
        }
        IndividualDetailViewModel.detailParamsOf(model).removeSource(data);
        if (res.isSuccess()) {
            IndividualDetailViewModel.detailParamsOf(model).setValue(res.data);
        } else if (res.isError()) {
            IndividualDetailViewModel.detailParamsOf(model).setValue(null);
        }
    }
}
