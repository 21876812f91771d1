/*
 * Gives a screen one observable stream of OutParams, loaded page by page from the shared
 * AttendanceRepository. loadOuts adds each LiveData the repository returns as a source of
 * outParams, with a DailyOutObserver built from this view model and that source, and outParamsOf
 * lets that observer reach the mediator.
 */
package com.elnoren.mobile.wifi.attendance.statistics;

import app.attendance.statistics.ui.DailyOutObserver;
import app.attendance.data.AttendanceRepository;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.NonNull;

import com.elnoren.mobile.wifi.bean.ASQueryParams;
import com.elnoren.mobile.wifi.bean.OutParams;

public class DailyOutViewModel extends AndroidViewModel {

    public final AttendanceRepository repository;

    public final MediatorLiveData<OutParams> outParams = new MediatorLiveData<>();

    public DailyOutViewModel(@NonNull Application application) {
        super(application);
        repository = AttendanceRepository.getInstance();
    }

    // Accessor used by the source observer.
    public static MediatorLiveData outParamsOf(DailyOutViewModel model) {
        return model.outParams;
    }

    /**
     * page and size go to the repository unchanged. Call this on the main thread, as
     * MediatorLiveData.addSource requires.
     */
    public void loadOuts(int page, int size, ASQueryParams params) {
        LiveData newData = repository.getOutStatistics(page, size, params);
        outParams.addSource(newData, new DailyOutObserver(this, newData));
    }

    public LiveData<OutParams> getOuts() {
        return outParams;
    }

}
