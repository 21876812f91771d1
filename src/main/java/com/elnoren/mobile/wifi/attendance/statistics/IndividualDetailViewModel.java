/*
 * Supplies one observable BaseStatisticsDataParams stream for a detail screen, choosing among
 * three repository queries by a type code. loadDetail picks the query, and postDetail attaches the
 * resulting LiveData as a source of detailParams with a DetailDataObserver holding this view model
 * and that source. detailParamsOf lets that observer reach the mediator.
 */
package com.elnoren.mobile.wifi.attendance.statistics;

import reader.epub.ui.Resource2;
import app.attendance.statistics.ui.DetailDataObserver;
import app.attendance.data.AttendanceRepository;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.NonNull;

import com.elnoren.mobile.wifi.bean.ASQueryParams;
import com.elnoren.mobile.wifi.bean.BaseStatisticsDataParams;

public class IndividualDetailViewModel extends AndroidViewModel {

    public AttendanceRepository repository;

    public final MediatorLiveData<BaseStatisticsDataParams> detailParams = new MediatorLiveData<>();

    public IndividualDetailViewModel(@NonNull Application application) {
        super(application);
        repository = AttendanceRepository.getInstance();
    }

    // Accessor used by the source observer.
    public static MediatorLiveData detailParamsOf(IndividualDetailViewModel model) {
        return model.detailParams;
    }

    /**
     * leaveType picks the query: 1 getLeaveStatistics, 2 getMonthlyOutStatistics, 3 getOvertimeStatistics.
     * Any other value loads nothing, and detailParams keeps its last value.
     */
    public void loadDetail(int pageNum, int pageSize, ASQueryParams params, int leaveType) {
        // Stays null for an unmatched leaveType. For example, loadDetail(1, 20, params, 5) matches
        // no branch, so postDetail returns without adding a source.
        LiveData<Resource2<BaseStatisticsDataParams>> newData = null;
        if (leaveType == 2) {
            newData = repository.getMonthlyOutStatistics(pageNum, pageSize, params);
        } else if (leaveType == 3) {
            newData = repository.getOvertimeStatistics(pageNum, pageSize, params);
        } else if (leaveType == 1) {
            newData = repository.getLeaveStatistics(pageNum, pageSize, params);
        }
        postDetail(newData);
    }

    /**
     * addSource must be called on the main thread, so loadDetail, which calls this directly, must
     * run there as well.
     */
    private void postDetail(LiveData<Resource2<BaseStatisticsDataParams>> newData) {
        if (newData == null) {
            return;
        }
        detailParams.addSource(newData, new DetailDataObserver(this, newData));
    }

    public LiveData<BaseStatisticsDataParams> getDetail() {
        return detailParams;
    }

}
