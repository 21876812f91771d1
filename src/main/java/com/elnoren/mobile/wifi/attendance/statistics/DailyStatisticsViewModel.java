/*
 * Backs a daily statistics screen with four observable values: the daily count, paged daily
 * details, the department list and a loading flag. Each of the three load methods fetches a
 * LiveData from the shared AttendanceRepository and adds it as a source of the matching
 * MediatorLiveData, with an observer object given this view model and the source. The static
 * accessors expose the mediators to those observers. No source is added to loading here;
 * setLoading writes it.
 */
package com.elnoren.mobile.wifi.attendance.statistics;

import app.attendance.statistics.ui.DailyCountObserver;
import app.attendance.statistics.ui.DailyDetailsObserver;
import app.attendance.statistics.ui.DepartmentResultObserver;
import app.attendance.data.AttendanceRepository;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.NonNull;

import com.elnoren.mobile.wifi.apiresponse.DailyCountResponse;
import com.elnoren.mobile.wifi.apiresponse.DailyDetailsResponse;
import com.elnoren.mobile.wifi.apiresponse.DepartmentResponse;
import com.elnoren.mobile.wifi.bean.ASQueryParams;

public class DailyStatisticsViewModel extends AndroidViewModel {

    public AttendanceRepository repository;

    public final MediatorLiveData<DailyCountResponse> dailyCount = new MediatorLiveData<>();

    public final MediatorLiveData<DailyDetailsResponse> dailyDetails = new MediatorLiveData<>();

    public final MediatorLiveData<Boolean> loading = new MediatorLiveData<>();

    public final MediatorLiveData<DepartmentResponse> departments = new MediatorLiveData<>();

    public DailyStatisticsViewModel(@NonNull Application application) {
        super(application);
        repository = AttendanceRepository.getInstance();
    }

    // Accessors used by the source observers.
    public static MediatorLiveData departmentsOf(DailyStatisticsViewModel model) {
        return model.departments;
    }

    public static MediatorLiveData dailyCountOf(DailyStatisticsViewModel model) {
        return model.dailyCount;
    }

    public static MediatorLiveData dailyDetailsOf(DailyStatisticsViewModel model) {
        return model.dailyDetails;
    }

    public void loadDepartments(ASQueryParams params) {
        LiveData newData = repository.getDepartments(params);
        departments.addSource(newData, new DepartmentResultObserver(this, newData));
    }

    public MediatorLiveData<DepartmentResponse> getDepartments() {
        return departments;
    }

    public void loadDailyCount(ASQueryParams params) {
        LiveData newData = repository.getDailyCount(params);
        dailyCount.addSource(newData, new DailyCountObserver(this, newData));
    }

    public MediatorLiveData<DailyCountResponse> getDailyCount() {
        return dailyCount;
    }

    /**
     * page and size pass to the repository as given. Each call attaches one more source to
     * dailyDetails, and this class never removes earlier ones.
     */
    public void loadDailyDetails(int page, int size, ASQueryParams params) {
        LiveData newData = repository.getDailyDetails(page, size, params);
        dailyDetails.addSource(newData, new DailyDetailsObserver(this, newData));
    }

    public MediatorLiveData<DailyDetailsResponse> getDailyDetails() {
        return dailyDetails;
    }

    public MediatorLiveData<Boolean> getLoading() {
        return loading;
    }

    /**
     * setValue must be called on the main thread, or LiveData throws IllegalStateException; active
     * observers of getLoading receive the value at once.
     */
    public void setLoading(boolean enable) {
        loading.setValue(enable);
    }

}
