/*
 * Retrofit builds the request from the annotations: a GET to api/class/tasks with type, classId
 * and courseId as query parameters.
 */
package app.study.mobile.api.service;

import android.arch.lifecycle.LiveData;

import com.fanzhou.loader.Result;

import reader.epub.ui.Resource2;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The study service: a class's tasks.
 */
public interface StudyApiService {
    @GET("api/class/tasks")
    LiveData<Resource2<Result>> getClassTasks(@Query("type") String type, @Query("classId") String classId,
            @Query("courseId") String courseId);
}
