/*
 * Supplies one observable UserCountParams stream, choosing among three repository user-count
 * queries by a type code. loadUserCount selects the query, and postUserCount attaches the returned
 * LiveData as a source of userCountParams with a UserCountObserver holding this view model and the
 * source. userCountParamsOf lets that observer reach the mediator.
 */
package com.elnoren.mobile.wifi.attendance.statistics;

import reader.epub.ui.Resource2;
import app.attendance.statistics.ui.UserCountObserver;
import app.attendance.data.AttendanceRepository;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.NonNull;

import com.elnoren.mobile.wifi.bean.ASQueryParams;
import com.elnoren.mobile.wifi.bean.UserCountParams;

public class SpecificMonthlyUserCountViewModel extends AndroidViewModel {

    public AttendanceRepository repository;

    public final MediatorLiveData<UserCountParams> userCountParams = new MediatorLiveData<>();

    public SpecificMonthlyUserCountViewModel(@NonNull Application application) {
        super(application);
        repository = AttendanceRepository.getInstance();
    }

    // Accessor used by the source observer.
    public static MediatorLiveData userCountParamsOf(SpecificMonthlyUserCountViewModel model) {
        return model.userCountParams;
    }

    /**
     * countType chooses the query: 4 getAttendUserCount, 2 getOutUserCount, 3 getOvertimeUserCount. Other
     * values load nothing. page and pageSize are passed through unchanged.
     */
    public void loadUserCount(int page, int pageSize, ASQueryParams params, int countType) {
        // Left null when countType matches no branch. For instance, countType 1 reaches no query,
        // so postUserCount returns early and userCountParams keeps its current value.
        LiveData<Resource2<UserCountParams>> newData = null;
        if (countType == 4) {
            newData = repository.getAttendUserCount(page, pageSize, params);
        } else if (countType == 2) {
            newData = repository.getOutUserCount(page, pageSize, params);
        } else if (countType == 3) {
            newData = repository.getOvertimeUserCount(page, pageSize, params);
        }
        postUserCount(newData);
    }

    /**
     * addSource must run on the main thread, so loadUserCount must be called there too.
     */
    private void postUserCount(LiveData<Resource2<UserCountParams>> newData) {
        if (newData == null) {
            return;
        }
        userCountParams.addSource(newData, new UserCountObserver(this, newData));
    }

    public LiveData<UserCountParams> getUserCount() {
        return userCountParams;
    }


}
