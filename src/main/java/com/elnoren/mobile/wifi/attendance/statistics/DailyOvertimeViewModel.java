/*
 * Gives a screen one observable stream of OvertimeParams, loaded page by page from the shared
 * AttendanceRepository. Each loadOvertimes call adds the LiveData returned by getOvertime as a
 * source of overtimeParams, paired with a DailyOvertimeObserver holding this view model and that
 * source; overtimeParamsOf lets that observer reach the mediator.
 */
package com.elnoren.mobile.wifi.attendance.statistics;

import app.attendance.statistics.ui.DailyOvertimeObserver;
import app.attendance.data.AttendanceRepository;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.NonNull;

import com.elnoren.mobile.wifi.bean.ASQueryParams;
import com.elnoren.mobile.wifi.bean.OvertimeParams;

public class DailyOvertimeViewModel extends AndroidViewModel {

    public final AttendanceRepository repository;

    public final MediatorLiveData<OvertimeParams> overtimeParams = new MediatorLiveData<>();

    public DailyOvertimeViewModel(@NonNull Application application) {
        super(application);
        repository = AttendanceRepository.getInstance();
    }

    // Accessor used by the source observer.
    public static MediatorLiveData overtimeParamsOf(DailyOvertimeViewModel model) {
        return model.overtimeParams;
    }

    /**
     * Each call builds a new observer, so if the repository returned a LiveData already added
     * here, addSource would throw IllegalArgumentException.
     */
    public void loadOvertimes(int page, int size, ASQueryParams params) {
        LiveData newData = repository.getOvertime(page, size, params);
        overtimeParams.addSource(newData, new DailyOvertimeObserver(this, newData));
    }

    public LiveData<OvertimeParams> getOvertimes() {
        return overtimeParams;
    }

}
