/*
 * Backs a monthly statistics screen with a monthly count, the department list and a loading flag.
 * loadMonthlyCount and loadDepartments each fetch a LiveData from the shared AttendanceRepository
 * and add it as a source of the matching MediatorLiveData, paired with an observer object that
 * receives this view model and the source. departmentsOf and monthlyCountOf give those observers
 * the mediators.
 */
package com.elnoren.mobile.wifi.attendance.statistics;

import app.attendance.statistics.ui.DepartmentObserver;
import app.attendance.statistics.ui.MonthlyCountObserver2;
import app.attendance.data.AttendanceRepository;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.NonNull;

import com.elnoren.mobile.wifi.apiresponse.DepartmentResponse;
import com.elnoren.mobile.wifi.apiresponse.MonthlyCountResponse;
import com.elnoren.mobile.wifi.bean.ASQueryParams;

public class MonthlyStatisticsViewModel extends AndroidViewModel {

    public AttendanceRepository repository;

    /**
     * No source is added to loading here. It changes when setLoading is called, which must happen
     * on the main thread because it uses setValue.
     */
    public final MediatorLiveData<Boolean> loading = new MediatorLiveData<>();
    public final MediatorLiveData<MonthlyCountResponse> monthlyCount = new MediatorLiveData<>();
    public final MediatorLiveData<DepartmentResponse> departments = new MediatorLiveData<>();

    public MonthlyStatisticsViewModel(@NonNull Application application) {
        super(application);
        repository = AttendanceRepository.getInstance();
    }

    // Accessors used by the source observers.
    public static MediatorLiveData departmentsOf(MonthlyStatisticsViewModel model) {
        return model.departments;
    }

    public static MediatorLiveData monthlyCountOf(MonthlyStatisticsViewModel model) {
        return model.monthlyCount;
    }

    public void loadMonthlyCount(ASQueryParams params) {
        LiveData newData = repository.getMonthlyCount(params);
        monthlyCount.addSource(newData, new MonthlyCountObserver2(this, newData));
    }

    /**
     * Each call adds another source to departments. Sources from earlier calls are not removed
     * here, so all of them remain attached.
     */
    public void loadDepartments(ASQueryParams params) {
        LiveData newData = repository.getDepartments(params);
        departments.addSource(newData, new DepartmentObserver(this, newData));
    }

    public MediatorLiveData<DepartmentResponse> getDepartments() {
        return departments;
    }

    public MediatorLiveData<MonthlyCountResponse> getMonthlyCount() {
        return monthlyCount;
    }

    public MediatorLiveData<Boolean> getLoading() {
        return loading;
    }

    public void setLoading(boolean enable) {
        loading.setValue(enable);
    }
}
