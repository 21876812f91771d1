/*
 * Fetches one course with its classes as LiveData. forApplication wraps an Application. load
 * builds an ApiClient with an AuthInterceptor bound to that application, the owner and the retry
 * callback. It adds a parser that reads the response text into a Course through
 * CourseResultClient, sets the configured base URL, and calls the single GET method of
 * CourseClazzApi with a full address.
 */
package app.core.main.clazz.loader;

import android.app.Application;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;

import com.elnoren.misavio.common.model.Course;

import app.common.auth.AuthInterceptor;
import app.common.callback.ActionCallback;
import app.config.ApiConfig;
import app.course.remote.CourseResultClient;
import app.protect.network.ApiClient;
import app.protect.network.parser.ResponseParser;
import okhttp3.ResponseBody;
import reader.epub.ui.Resource2;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * A teacher's course with its classes (clazzList) in their order.
 */
public class ClazzSortLoader {
    private final Application application;

    private ClazzSortLoader(Application application) {
        this.application = application;
    }

    public static ClazzSortLoader forApplication(Application application) {
        return new ClazzSortLoader(application);
    }

    /**
     * The address is built by string joining: courseId is appended as given, and the fields
     * parameter asks only for the course id and name and each class's id, name and studentcount.
     */
    public LiveData<Resource2<Course>> load(String courseId, LifecycleOwner owner, ActionCallback retry) {
        return ApiClient.getInstance()
                .interceptors(new AuthInterceptor(application, owner, retry))
                .parser(new ResponseParser<Course>() {
                    @Override
                    public Course parse(ResponseBody body) throws java.io.IOException {
                        return new CourseResultClient().parseCourse(body.string());
                    }
                })
                .baseUrl(ApiConfig.baseUrl)
                .create(CourseClazzApi.class)
                .fetchCourse(ApiConfig.baseUrl + "gas/course?id=" + courseId
                        + "&fields=id,name,clazzList.fields(id,name,studentcount)&view=json");
    }

    interface CourseClazzApi {
        @GET
        LiveData<Resource2<Course>> fetchCourse(@Url String url);
    }
}
