/*
 * Retrofit callback for a course request. It either parses the body into the course through
 * CourseRepository or posts the shared Result with failure details. Each branch makes exactly one
 * CourseRepository call with the same repo, course and live data.
 */
package app.course.remote;

import app.course.classes.CourseRepository;

import android.arch.lifecycle.MediatorLiveData;

import com.elnoren.misavio.common.model.Course;
import com.fanzhou.loader.Result;

import app.common.util.StringUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns a String course response into a delivery. A 200 with a non-blank body hands the body text
 * to CourseRepository.parseCourseInfo.
 */
public class CourseFetchCallback implements Callback<String> {

    public final CourseRepository repo;
    public final Course course;
    public final MediatorLiveData liveData;
    public final Result result;

    public CourseFetchCallback(CourseRepository repo, Course course, MediatorLiveData liveData, Result result) {
        this.repo = repo;
        this.course = course;
        this.liveData = liveData;
        this.result = result;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.code() == 200) {
            if (!StringUtils.isBlank(response.body())) {
                CourseRepository.parseCourseInfo(repo, course, response.body(), liveData);
            } else {
                // A blank 200 body is stored as raw data and posted with its status left as the
                // caller set it.
                result.setRawData(response.body());
                CourseRepository.postResult(repo, course, liveData, result);
            }
        } else {
            // A non-200 code marks failure with status 0 and the HTTP reason phrase as the
            // message.
            result.setStatus(0);
            result.setMessage(response.message());
            CourseRepository.postResult(repo, course, liveData, result);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // A network error or call exception also sets status 0, with the throwable's message.
        result.setStatus(0);
        result.setMessage(t.getMessage());
        CourseRepository.postResult(repo, course, liveData, result);
    }
}
