/*
 * Retrofit callback for a check request whose JSON reply carries a boolean result. When the body
 * parses and result is true, it sets the shared Result's status to 1 and continues with
 * CourseRepository.fetchCourseInfoCookie. Otherwise it posts that Result through
 * CourseRepository.postResult. The Result comes from the caller and is changed here before being
 * posted or carried on.
 */
package app.course.remote;

import app.course.classes.CourseRepository;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MediatorLiveData;

import com.elnoren.misavio.common.model.Course;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.StringUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@NBSInstrumented
public class CourseParseCallback implements Callback<String> {

    public final CourseRepository repo;
    public final Result result;
    public final Course course;
    public final MediatorLiveData liveData;
    public final LifecycleOwner owner;

    public CourseParseCallback(CourseRepository repo, Result result, Course course, MediatorLiveData liveData, LifecycleOwner owner) {
        this.repo = repo;
        this.result = result;
        this.course = course;
        this.liveData = liveData;
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.code() == 200) {
            if (!StringUtils.isBlank(response.body())) {
                try {
                    JSONObject object = NBSJSONObjectInstrumentation.init(response.body());
                    // optBoolean gives false for a missing or non-boolean result, so such replies
                    // take the post branch.
                    boolean success = object.optBoolean("result");
                    if (success) {
                        // Status is set before the fetch continues, unlike CourseResultCallback,
                        // which leaves it unchanged.
                        result.setStatus(1);
                        CourseRepository.fetchCourseInfoCookie(repo, course, liveData, owner);
                    } else {
                        CourseRepository.postResult(repo, course, liveData, result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON posts the Result without changing its status or message.
                    CourseRepository.postResult(repo, course, liveData, result);
                }
            } else {
                result.setRawData(response.body());
                CourseRepository.postResult(repo, course, liveData, result);
            }
        } else {
            // A non-200 code posts the Result without setting status or message.
            CourseRepository.postResult(repo, course, liveData, result);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // Only the message is set, so the status stays as the caller gave it.
        result.setMessage(t.getMessage());
        CourseRepository.postResult(repo, course, liveData, result);
    }
}
