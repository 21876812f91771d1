/*
 * Loads a course's classes through ClazzSortLoader into resultClazzes, lets callers reorder the
 * public clazzes list, and saves that order by sending the class ids, comma-joined, to
 * MobileLearnRepository.updateClazzOrder. ClazzSortObserver is the observer on the loader's
 * LiveData. saveSortOrder reads clazzes as it stands, so that list must hold the final order
 * before saving.
 */
package com.elnoren.mobile.course.viewmodel;

import reader.epub.ui.Resource2;
import app.course.remote.MobileLearnRepository;
import app.course.observers.SortRetryTask;
import app.course.observers.ClazzSortObserver;
import app.core.main.clazz.loader.ClazzSortLoader;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.NonNull;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.library.data.DataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级排序ViewModel
 */

public class ClazzSortViewModel extends AndroidViewModel {

    public MediatorLiveData<List<Clazz>> resultClazzes = new MediatorLiveData<>();
    public List<Clazz> clazzes = new ArrayList<>();

    public ClazzSortViewModel(@NonNull Application application) {
        super(application);
    }

    public static MediatorLiveData getResultClazzes(ClazzSortViewModel model) {
        return model.resultClazzes;
    }

    public static List getClazzes(ClazzSortViewModel model) {
        return model.clazzes;
    }

    public List<Clazz> getClazzList() {
        return clazzes;
    }

    public LiveData<List<Clazz>> getResultClazzesLive() {
        return resultClazzes;
    }

    /**
     * SortRetryTask is given the same courseId and owner as this load.
     */
    public void loadClazzes(String courseId, LifecycleOwner lifecycleOwner) {
        LiveData liveData = ClazzSortLoader.forApplication(getApplication())
                .load(courseId, lifecycleOwner, new SortRetryTask(this, courseId, lifecycleOwner));
        // Each call adds another source to resultClazzes; earlier sources stay attached.
        resultClazzes.addSource(liveData, new ClazzSortObserver(this, liveData));
    }

    public LiveData<Resource2<DataModel>> saveSortOrder(String courseId) {
        String clazzIds = joinClazzIds();
        // Sends an empty string as the second argument and the joined ids in list order.
        return MobileLearnRepository.getInstance().updateClazzOrder(courseId, "", clazzIds);
    }

    /**
     * Ids a, b and c build "a,b,c,", and the trailing comma is cut to give "a,b,c"; an empty list
     * gives "".
     */
    private String joinClazzIds() {
        StringBuilder builder = new StringBuilder();
        for (Clazz clazz : clazzes) {
            builder.append(clazz.id);
            builder.append(",");
        }
        int index = builder.lastIndexOf(",");
        if (index > 0 && index == builder.length() - 1) {
            return builder.substring(0, index);
        }
        return builder.toString();
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }
}
