/*
 * Gives a screen two observable streams, leave types and paged leave records, both loaded from the
 * shared AttendanceRepository instance. Each load call gets a new LiveData from the repository and
 * adds it as a source of the matching MediatorLiveData, paired with an observer object built from
 * this view model and that source. The static accessors hand those observers the mediators.
 * Callers observe getLeaveTypes or getLeaves and then trigger a load.
 */
package com.elnoren.mobile.wifi.attendance.statistics;

import app.attendance.statistics.ui.LeaveTypeParamsResourceObserver;
import app.attendance.statistics.ui.LeaveParamsResourceObserver;
import app.attendance.data.AttendanceRepository;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.NonNull;

import com.elnoren.mobile.wifi.bean.ASQueryParams;
import com.elnoren.mobile.wifi.bean.LeaveParams;
import com.elnoren.mobile.wifi.bean.LeaveTypeParams;

public class DailyLeaveViewModel extends AndroidViewModel {

    public final AttendanceRepository repository;
    public final MediatorLiveData<LeaveTypeParams> leaveTypeParams = new MediatorLiveData<>();

    public final MediatorLiveData<LeaveParams> leaveParams = new MediatorLiveData<>();

    public DailyLeaveViewModel(@NonNull Application application) {
        super(application);
        repository = AttendanceRepository.getInstance();
    }

    // Accessors used by the source observers.
    public static MediatorLiveData leaveTypeParamsOf(DailyLeaveViewModel model) {
        return model.leaveTypeParams;
    }

    public static MediatorLiveData leaveParamsOf(DailyLeaveViewModel model) {
        return model.leaveParams;
    }

    /**
     * addSource must run on the main thread. Nothing here removes earlier sources, so each call
     * leaves its LiveData attached alongside those from previous calls.
     */
    public void loadLeaveTypes(ASQueryParams params) {
        LiveData newData = repository.getLeaveTypes(params);
        leaveTypeParams.addSource(newData, new LeaveTypeParamsResourceObserver(this, newData));
    }

    public LiveData<LeaveTypeParams> getLeaveTypes() {
        return leaveTypeParams;
    }

    public void loadLeaves(int page, int size, ASQueryParams params) {
        LiveData newData = repository.getLeaves(page, size, params);
        leaveParams.addSource(newData, new LeaveParamsResourceObserver(this, newData));
    }

    public LiveData<LeaveParams> getLeaves() {
        return leaveParams;
    }

}
