/*
 * Wraps the course home's network calls as LiveData for a screen to observe. fetchCourse chains
 * two requests, first the course with its classes and then the teacher's rights. It publishes the
 * course only after the second request ends and stores the rights in authority on the way; the
 * four load methods all go through it. Rename and delete share classAction, which reports success
 * as a Boolean, while updateClazzOrder sends and ignores the answer. fetchCourse and classAction
 * build their client through service, which adds an AuthInterceptor tied to the owner and a retry
 * callback.
 */
package com.elnoren.mobile.misavio.viewmodel;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.misavio.CourseAuthority;
import com.elnoren.mobile.resource.CourseQrCode;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ApiUrls;
import app.common.api.ClassApiService;
import app.common.auth.AuthInterceptor;
import app.common.callback.ActionCallback;
import app.common.json.GsonHolder;
import app.config.ApiConfig;
import app.course.ui.CourseHelper;
import app.protect.network.ApiClient;
import a.f.n.base.ProtectionManager;
import okhttp3.Interceptor;
import reader.epub.ui.Resource2;

/**
 * The course home's requests: the course with its classes and the teacher's rights in it, a
 * class's QR code, renaming, deleting and ordering the classes.
 */
public class TeacherCourseModel extends ViewModel {

    /** The rights that came with the last loaded course; null until one is loaded. */
    public CourseAuthority authority;

    /**
     * The owner must be a support Fragment or itself a Context, or the cast throws; a Fragment
     * that is not attached yields a null Context.
     */
    private Context context(LifecycleOwner owner) {
        return owner instanceof android.support.v4.app.Fragment ? ((android.support.v4.app.Fragment) owner).getContext()
                : (Context) owner;
    }

    /**
     * The course as the server has it now, with its classes; then the teacher's rights, kept in
     * authority. Answers null when either fails.
     */
    private LiveData<Course> fetchCourse(String courseId, LifecycleOwner owner, ActionCallback retry) {
        MutableLiveData<Course> data = new MutableLiveData<>();
        // The account's puid goes into both the course URL and the rights URL.
        String puid = AccountManager.getInstance().getAccount().getPuid();
        String courseUrl = ApiConfig.COURSE_BASE_URL + "gas/course?id=" + courseId + "&userid=" + puid
                + "&fields=id,name,bbsid,imageurl,teacherfactor,role,clazz.fields(id,name,studentcount,bbsid,chatid)&view=json";
        service(owner, retry, body -> {
            Result result = new Result();
            result.setData(CourseHelper.parseCourseJson(body));
            return result;
        }).fetchByUrl(courseUrl).observe(owner, course -> {
            // Loading states are skipped, so data only ever receives the final answer.
            if (course.isLoading()) {
                return;
            }
            if (course.data == null || course.data.getData() == null) {
                data.setValue(null);
                return;
            }
            // The rights request starts only after the course has parsed, inside the first
            // observer, and uses the same owner and retry.
            service(owner, retry, body -> {
                Result result = new Result();
                try {
                    // "data" may be an object or an array; an array gives its first element, so
                    // the two shapes parse alike. A missing key or an empty array yields a default
                    // CourseAuthority instead of a failure.
                    Object rights = new JSONObject(body).opt("data");
                    if (rights instanceof JSONArray) {
                        rights = ((JSONArray) rights).opt(0);
                    }
                    result.setData(rights == null ? new CourseAuthority()
                            : GsonHolder.get().fromJson(rights.toString(), CourseAuthority.class));
                } catch (Exception e) {
                    // Unreadable rights JSON gives null, which turns the whole answer into null
                    // below.
                    result.setData(null);
                }
                return result;
            }).fetchByUrl(ApiConfig.getCourseAuthorityUrl(courseId, puid)).observe(owner, rights -> {
                if (rights.isLoading()) {
                    return;
                }
                Course loaded = (Course) course.data.getData();
                // authority is overwritten on every answer, so a failed rights call clears the
                // rights of an earlier course.
                authority = rights.data == null ? null : (CourseAuthority) rights.data.getData();
                data.setValue(authority == null ? null : loaded);
            });
        });
        return data;
    }

    private ClassApiService service(LifecycleOwner owner, ActionCallback retry, ApiClient.TextParser<Result> parser) {
        return ApiClient.getInstance()
                .interceptors(new Interceptor[]{new AuthInterceptor(context(owner), owner, retry)})
                .parser(parser)
                .baseUrl(ApiConfig.COURSE_BASE_URL)
                .create(ClassApiService.class);
    }

    public LiveData<Course> loadClazzData(Course course, LifecycleOwner owner) {
        // Passes a retry that does nothing; loadClazzes passes the caller's own retry.
        return fetchCourse(course.id, owner, () -> { });
    }

    public LiveData<Course> refreshClazzes(Course course, LifecycleOwner owner) {
        return fetchCourse(course.id, owner, () -> { });
    }

    public LiveData<Course> loadClazzes(String courseId, LifecycleOwner owner, ActionCallback retry) {
        return fetchCourse(courseId, owner, retry);
    }

    /**
     * Same request as loadClazzes, with the retry and owner parameters in the other order.
     */
    public LiveData<Course> getClazzPage(String courseId, ActionCallback retry, LifecycleOwner owner) {
        return fetchCourse(courseId, owner, retry);
    }

    /** The course's classes whose name holds the keyword. */
    public LiveData<List<Clazz>> searchClazzes(Course course, String keyword) {
        // Filters in memory with no request. The match is case-sensitive, and an empty keyword
        // keeps every named class. A class with no name is skipped, and a null keyword would make
        // contains throw.
        List<Clazz> found = new ArrayList<>();
        if (course.clazzList != null) {
            for (Clazz clazz : course.clazzList) {
                if (clazz.name != null && clazz.name.contains(keyword)) {
                    found.add(clazz);
                }
            }
        }
        MutableLiveData<List<Clazz>> data = new MutableLiveData<>();
        // setValue runs at once, so the value is ready before the caller observes; this method
        // must therefore be called on the main thread.
        data.setValue(found);
        return data;
    }

    /** Sends the classes' order, their ids joined by commas. */
    public void updateClazzOrder(String courseId, int isMirror, String clazzIds) {
        Map<String, Object> params = new HashMap<>();
        params.put("courseid", courseId);
        params.put("isMirror", isMirror);
        params.put("clazzids", clazzIds);
        // No auth interceptor or parser here, and the answer is discarded; observeForever keeps
        // the call observed with no lifecycle. For example, clazzIds "12,7,30" sends that order.
        ApiClient.getInstance().baseUrl(ApiConfig.CLASS_API_HOST).create(ClassApiService.class)
                .post(ApiConfig.CLASS_API_HOST + "teachingClassManage/sortClass", params).observeForever(r -> { });
    }

    /** Renames the class to its name; true when the server took it. */
    public LiveData<Boolean> modifyClazz(Clazz clazz, LifecycleOwner owner, ActionCallback retry) {
        return classAction(owner, retry, "teachingClassManage/renameClass", clazz);
    }

    /** Deletes the class; true when the server took it. */
    public LiveData<Boolean> deleteClazz(Clazz clazz, LifecycleOwner owner, ActionCallback retry) {
        return classAction(owner, retry, "teachingClassManage/deleteClass", clazz);
    }

    private LiveData<Boolean> classAction(LifecycleOwner owner, ActionCallback retry, String path, Clazz clazz) {
        Map<String, Object> params = new HashMap<>();
        // A class with no course sends an empty courseid rather than failing.
        params.put("courseid", clazz.course == null ? "" : clazz.course.id);
        params.put("clazzid", clazz.id);
        // The name is sent for both rename and delete.
        params.put("name", clazz.name);
        MutableLiveData<Boolean> data = new MutableLiveData<>();
        service(owner, retry, body -> {
            Result result = new Result();
            try {
                // Only a "result" of 1 counts as success; a missing key, any other value or an
                // unparsable body (status 0) gives false.
                result.setStatus(new JSONObject(body).optInt("result"));
            } catch (Exception e) {
                result.setStatus(0);
            }
            return result;
        }).post(ApiConfig.CLASS_API_HOST + path, params).observe(owner, r -> {
            // While the request loads, data holds no value, so observers see nothing until the
            // final true or false.
            if (!r.isLoading()) {
                data.setValue(r.data != null && r.data.getStatus() == 1);
            }
        });
        return data;
    }

    /** The class's QR code (type 1: joining the class). */
    public LiveData<Resource2<CourseQrCode>> getQrCode(Course course, String clazzId, int type, LifecycleOwner owner, ActionCallback retry) {
        return ApiClient.getInstance()
                .interceptors(new Interceptor[]{new AuthInterceptor(context(owner), owner, retry)})
                .parser(body -> {
                    try {
                        // The QR code is parsed from the "data" string; any parse failure gives a
                        // null code instead of an error.
                        return GsonHolder.get().fromJson(new JSONObject(body).optString("data"), CourseQrCode.class);
                    } catch (Exception e) {
                        return null;
                    }
                })
                .baseUrl(ApiConfig.COURSE_BASE_URL)
                .create(ClassApiService.class)
                .getClassQrCode(ApiUrls.getClassQrCodeUrl(clazzId) + "&courseid=" + course.id + "&type=" + type);
    }

    /** How many notices the course has ("data" the count): none opens the course page, else the notice list. */
    public LiveData<Resource2<Result>> getClazzList(Course course) {
        // Hands the request to the shared CourseRepository, built with the application context.
        return app.course.classes.CourseRepository.getInstance(ProtectionManager.getInstance().getApplication()).fetchNotices(course);
    }
}
