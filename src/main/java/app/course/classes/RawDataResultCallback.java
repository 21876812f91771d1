/*
 * Receives a course info response as a string and either hands the body to
 * CourseRepository.parseCourseInfo or posts the shared Result through CourseRepository.postResult,
 * both reporting to the captured LiveData.
 */
package app.course.classes;

import app.common.util.StringUtils;

import android.arch.lifecycle.MediatorLiveData;

import com.elnoren.misavio.common.model.Course;
import com.fanzhou.loader.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 原始数据响应结果体
 */
public class RawDataResultCallback implements Callback<String> {
    public final CourseRepository loader;
    public final Course course;
    public final MediatorLiveData liveData;
    public final Result result;

    public RawDataResultCallback(CourseRepository loader, Course course, MediatorLiveData liveData, Result result) {
        this.loader = loader;
        this.course = course;
        this.liveData = liveData;
        this.result = result;
    }

    /**
     * Raw content, and a code other than 200, dispatch the failure result.
     */
    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.code() == 200) {
            if (!StringUtils.isRawContent(response.body())) {
                // The early return keeps the final postResult from running after the body has gone
                // to parseCourseInfo.
                CourseRepository.parseCourseInfo(loader, course, response.body(), liveData);
                return;
            }
            // Raw bodies are stored on the Result, so the posted value still carries what the
            // server sent.
            result.setRawData(response.body());
        }
        CourseRepository.postResult(loader, course, liveData, result);
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // A transport failure marks the Result with status 0 and the throwable's message before
        // posting.
        result.setStatus(0);
        result.setMessage(t.getMessage());
        CourseRepository.postResult(loader, course, liveData, result);
    }
}
