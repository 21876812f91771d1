/*
 * Requests a class's teacher list through the shared ApiClient, with an auth interceptor and a
 * parser that turns the body into a Result. The request's LiveData is then adapted into a LiveData
 * of parsed items. The mediator ignores loading states and detaches from the request at the first
 * finished resource. It then emits either the parsed list or null, so observers see one value per
 * load.
 */
package app.core.main.clazz.loader;

import android.app.Application;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;

import com.elnoren.mobile.misavio.CourseManageItem;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

import java.util.List;

import app.common.auth.AuthInterceptor;
import app.common.callback.ActionCallback;
import app.config.ApiConfig;
import app.course.remote.CourseResultClient;
import app.common.json.GsonHolder;
import app.protect.network.ApiClient;
import app.protect.network.parser.ResponseParser;
import okhttp3.ResponseBody;
import reader.epub.ui.Resource2;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The teachers of a class, title rows included, as one list once the request ends: null when it
 * failed.
 */
public class ClassesLoader {
    private final Application application;

    private ClassesLoader(Application application) {
        this.application = application;
    }

    public static ClassesLoader forApplication(Application application) {
        // Each call builds a new loader bound to the given application.
        return new ClassesLoader(application);
    }

    public LiveData<List<CourseManageItem>> load(String clazzId, LifecycleOwner owner, ActionCallback callback) {
        // The GET path of TeacherApi is resolved against ApiConfig.newPrefix; the interceptor
        // receives the lifecycle owner and callback.
        LiveData<Resource2<Result>> request = ApiClient.getInstance()
                .interceptors(new AuthInterceptor(application, owner, callback))
                .parser(new ResponseParser<Result>() {
                    @Override
                    public Result parse(ResponseBody body) throws java.io.IOException {
                        // Reads the whole body as text; an IOException from reading it is thrown
                        // out of parse.
                        return new CourseResultClient().parseResult(body.string());
                    }
                })
                .baseUrl(ApiConfig.newPrefix)
                .create(TeacherApi.class)
                .getClassTeachers(clazzId);
        MediatorLiveData<List<CourseManageItem>> items = new MediatorLiveData<>();
        items.addSource(request, resource -> {
            // Null and loading resources are skipped, so the mediator waits for a finished state.
            if (resource == null || resource.isLoading()) {
                return;
            }
            // Removing the source after the first finished resource keeps later emissions of the
            // request from setting a second value.
            items.removeSource(request);
            Result result = resource.data;
            // A list is parsed only when the status is 1 and data is present. The data is cast to
            // String, so it must be JSON text of CourseManageItem objects. Anything else,
            // including a failed request with null data, yields null.
            items.setValue(result != null && result.getStatus() == 1 && result.getData() != null
                    ? GsonHolder.get().<List<CourseManageItem>>fromJson((String) result.getData(),
                    DataParser.type(List.class, CourseManageItem.class))
                    : null);
        });
        return items;
    }

    interface TeacherApi {
        /**
         * Retrofit appends classId as a query parameter, so getClassTeachers("12") requests
         * teachingClassManage/getClassTeachers?classId=12.
         */
        @GET("teachingClassManage/getClassTeachers")
        LiveData<Resource2<Result>> getClassTeachers(@Query("classId") String classId);
    }
}
