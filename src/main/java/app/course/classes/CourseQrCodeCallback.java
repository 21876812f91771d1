/*
 * Receives a course's class info as text and routes it through CourseRepository: a 200 reply with
 * a body goes to parseClassInfo, anything else to postResult with the preset Result, so both paths
 * end in the same liveData.
 */
package app.course.classes;

import android.arch.lifecycle.MediatorLiveData;

import com.elnoren.misavio.common.model.Course;
import com.fanzhou.loader.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads the class info of a course; a failed request hands on the failure result, which falls
 * back to the stored class list.
 */
public class CourseQrCodeCallback implements Callback<String> {
    public final CourseRepository loader;
    public final Course course;
    public final MediatorLiveData liveData;
    public final Result result;

    public CourseQrCodeCallback(CourseRepository loader, Course course, MediatorLiveData liveData, Result result) {
        this.loader = loader;
        this.course = course;
        this.liveData = liveData;
        this.result = result;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // Only exactly 200 counts; another success code such as 204 takes the postResult path.
        if (response.code() == 200 && response.body() != null) {
            CourseRepository.parseClassInfo(loader, course, response.body(), liveData);
        } else {
            CourseRepository.postResult(loader, course, liveData, result);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // The exception's message is stored on the shared Result before posting, so observers can
        // show why the request failed.
        result.setMessage(t.getMessage());
        CourseRepository.postResult(loader, course, liveData, result);
    }
}
