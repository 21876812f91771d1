/*
 * Handles the string response of a course status request. A 200 JSON reply whose "result" field is
 * true goes on to load course info, and every other outcome publishes the shared Result through
 * CourseRepository.postResult. Before it is posted, that Result may be given the raw body or an
 * error message, so observers of the captured LiveData see it.
 */
package app.course.classes;

import app.common.util.StringUtils;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MediatorLiveData;

import com.elnoren.misavio.common.model.Course;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 课程json状态响应回调
 */
@NBSInstrumented
public class JsonStatusCourseCallback implements Callback<String> {
    public final CourseRepository loader;
    public final Course course;
    public final MediatorLiveData liveData;
    public final LifecycleOwner owner;
    public final Result result;

    public JsonStatusCourseCallback(CourseRepository loader, Course course, MediatorLiveData liveData, LifecycleOwner owner, Result result) {
        this.loader = loader;
        this.course = course;
        this.liveData = liveData;
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // Non-200 codes skip all parsing and drop straight to the post at the end with the Result
        // unchanged.
        if (response.code() == 200) {
            if (!StringUtils.isRawContent(response.body())) {
                try {
                    final JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response.body());
                    // optBoolean yields false when the key is missing, so such replies are posted
                    // as a plain result.
                    if (jsonObject.optBoolean("result")) {
                        CourseRepository.fetchCourseInfoCookie(loader, course, liveData, owner);
                        return;
                    } else {
                        CourseRepository.postResult(loader, course, liveData, result);
                        return;
                    }
                } catch (Exception e) {
                    // Any exception while parsing, for example from a malformed body, is only
                    // printed; control then falls through to the final postResult.
                    e.printStackTrace();
                }
            } else {
                //保存原始数据
                result.setRawData(response.body());
            }
        }
        CourseRepository.postResult(loader, course, liveData, result);
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        result.setMessage(t.getMessage());
        CourseRepository.postResult(loader, course, liveData, result);
    }
}
