/*
 * Retrofit callback for a check request. A 200 reply whose JSON result is true continues to
 * CourseRepository.fetchCourseInfoCookie, and every other outcome posts the shared Result through
 * CourseRepository.postResult. It never sets the Result's status, so the status the caller put in
 * stays on every path.
 */
package app.course.remote;

import app.course.classes.CourseRepository;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MediatorLiveData;

import com.elnoren.misavio.common.model.Course;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import app.common.util.StringUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@NBSInstrumented
public class CourseResultCallback implements Callback<String> {

    public final CourseRepository repo;
    public final Course course;
    public final MediatorLiveData liveData;
    public final LifecycleOwner owner;
    public final Result result;

    public CourseResultCallback(CourseRepository repo, Course course, MediatorLiveData liveData, LifecycleOwner owner, Result result) {
        this.repo = repo;
        this.course = course;
        this.liveData = liveData;
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if(response.code()== 200){
            if(!StringUtils.isBlank(response.body())){
                try {
                    JSONObject object = NBSJSONObjectInstrumentation.init(response.body());
                    // optBoolean gives false for a missing or non-boolean result, which routes to
                    // postResult.
                    boolean success = object.optBoolean("result");
                    if(success){
                        CourseRepository.fetchCourseInfoCookie(repo, course, liveData, owner);
                    }else{
                        CourseRepository.postResult(repo, course, liveData, result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CourseRepository.postResult(repo, course, liveData, result);
                }
            }else{
                // A blank 200 body is kept as raw data before posting.
                result.setRawData(response.body());
                CourseRepository.postResult(repo, course, liveData, result);
            }
        }else{
            // A non-200 code posts the Result unchanged.
            CourseRepository.postResult(repo, course, liveData, result);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // Only the message is filled on a network failure.
        result.setMessage(t.getMessage());
        CourseRepository.postResult(repo, course, liveData, result);
    }

}
