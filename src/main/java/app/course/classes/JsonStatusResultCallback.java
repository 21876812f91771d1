/*
 * Follows the same flow as JsonStatusCourseCallback, but for a status request whose success is
 * marked on the Result. A 200 JSON reply whose "result" field is true sets status 1 and continues
 * to fetchCourseInfoCookie. Any other outcome posts the Result through
 * CourseRepository.postResult.
 */
package app.course.classes;

import app.common.util.StringUtils;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MediatorLiveData;

import com.elnoren.misavio.common.model.Course;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * json状态结果体
 */
@NBSInstrumented
public class JsonStatusResultCallback implements Callback<String> {
    public final CourseRepository loader;
    public final Result result;
    public final Course course;
    public final MediatorLiveData liveData;
    public final LifecycleOwner owner;

    public JsonStatusResultCallback(CourseRepository loader, Result result, Course course, MediatorLiveData liveData, LifecycleOwner owner) {
        this.loader = loader;
        this.result = result;
        this.course = course;
        this.liveData = liveData;
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.code() == 200) {
            if (!StringUtils.isRawContent(response.body())) {
                try {
                    final JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response.body());
                    if (jsonObject.optBoolean("result")) {
                        // Status 1 is set before course info is fetched, so the Result carries
                        // success when it is later posted; the false branch posts it with its
                        // status untouched.
                        result.setStatus(1);
                        CourseRepository.fetchCourseInfoCookie(loader, course, liveData, owner);
                        return;
                    } else {
                        CourseRepository.postResult(loader, course, liveData, result);
                        return;
                    }
                } catch (JSONException e) {
                    // Only JSONException is caught here, unlike the course callback, which catches
                    // any Exception; after printing, control reaches the final post.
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
        // The throwable's message becomes the Result message; the status is left as it was, unlike
        // RawDataResultCallback, which sets it to 0.
        result.setMessage(t.getMessage());
        CourseRepository.postResult(loader, course, liveData, result);
    }
}
