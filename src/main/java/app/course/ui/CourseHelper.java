/*
 * Parses course-service JSON into Course and Clazz models, copies those models, and starts the
 * loads that fetch them. Each load formats a query URL and builds a CourseApi with an
 * AuthInterceptor holding a task that reruns the same load and with a parser that ends in
 * parseCourseJson or parseClazzJson. It then observes the LiveData through an observer that
 * unwraps Resource2 for the caller. Every load casts context to LifecycleOwner, so the context
 * must be one.
 */
package app.course.ui;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.study.account.AccountManager;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.json.GsonHolder;
import app.common.util.StringUtils;
import app.protect.network.ApiClient;
import reader.epub.ui.Resource2;
import app.teaching.CourseApi;
import app.config.ApiConfig;
import app.common.auth.AuthInterceptor;

@NBSInstrumented
public class CourseHelper {

    public static final String CLAZZ_COURSE_SP_KEY = "sp_clazz_course";

    public static Course parseCourse(String json) {
        return parseCourseJson(json);
    }

    public static Clazz parseClazz(String json) {
        return parseClazzJson(json);
    }

    /**
     * Shallow copy of the fields listed; clazzList is the same list object as the source's, so
     * adding or removing classes on either course affects both. Null in gives null out.
     */
    public static Course copyCourse(Course course) {
        Course newCourse = null;
        if (course != null) {
            newCourse = new Course();
            newCourse.id = course.id;
            newCourse.name = course.name;
            newCourse.bulletformat = course.bulletformat;
            newCourse.imageurl = course.imageurl;
            newCourse.teacherfactor = course.teacherfactor;
            newCourse.role = course.role;
            newCourse.clazzList = course.clazzList;
        }
        return newCourse;
    }

    /**
     * Expects an object whose "data" array holds the class as its first element. For example,
     * {"data":[{"id":"7","name":"A"}]} gives a Clazz with id "7", name "A", empty-string chatid
     * and bbsid, and isfiled 0; later elements are ignored. Input rejected by StringUtils.isEmpty,
     * or a missing or empty array, returns null.
     */
    public static Clazz parseClazzJson(String json) {
        if (StringUtils.isEmpty(json)) return null;
        Clazz clazz = null;
        try {
            JSONObject courseObj = NBSJSONObjectInstrumentation.init(json);
            JSONArray array = courseObj.optJSONArray("data");
            if (array != null && array.length() > 0) {
                JSONObject dataObj = (JSONObject) array.get(0);
                clazz = new Clazz();
                clazz.id = dataObj.optString("id");
                clazz.chatid = dataObj.optString("chatid");
                clazz.bbsid = dataObj.optString("bbsid");
                clazz.name = dataObj.optString("name");
                clazz.isfiled = dataObj.optInt("isfiled");
                JSONObject courseJson = dataObj.optJSONObject("course");
                if (null != courseJson) {
                    Gson converter = GsonHolder.get();
                    // optString on a nested array yields its JSON text, which Gson reads as
                    // List<Course> via CourseListType; an absent "data" gives an empty string, for
                    // which Gson returns null.
                    String courseData = courseJson.optString("data");
                    Type type = new CourseListType().getType();
                    List<Course> course = (List<Course>) (!(converter instanceof Gson) ? converter.fromJson(courseData, type)
                            : NBSGsonInstrumentation.fromJson(converter, courseData, type));
                    // Only the first course is kept; a null or empty list leaves clazz.course
                    // unset.
                    if (null != course && course.size() > 0) {
                        clazz.course = course.get(0);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return clazz;
    }

    /**
     * Same shape as parseClazzJson: the first element of "data" becomes the Course, with absent
     * string fields read as empty strings and role as 0. A nested "clazz" object's "data" text is
     * parsed by Gson into the class list.
     */
    public static Course parseCourseJson(String json) {
        if (StringUtils.isEmpty(json)) return null;
        Course course = null;
        try {
            JSONObject courseObj = NBSJSONObjectInstrumentation.init(json);
            JSONArray array = courseObj.optJSONArray("data");
            if (array != null && array.length() > 0) {
                JSONObject dataObj = (JSONObject) array.get(0);
                course = new Course();
                course.id = dataObj.optString("id");
                course.role = dataObj.optInt("role");
                course.bbsid = dataObj.optString("bbsid");
                course.name = dataObj.optString("name");
                course.description = dataObj.optString("description");
                course.imageurl = dataObj.optString("imageurl");
                course.infocontent = dataObj.optString("infocontent");
                course.teacherfactor = dataObj.optString("teacherfactor");
                course.objectid = dataObj.optString("objectid");
                JSONObject clazzObj = dataObj.optJSONObject("clazz");
                if (null != clazzObj) {
                    Gson converter = GsonHolder.get();
                    String clazzData = clazzObj.optString("data");
                    Type type = new ClazzListType().getType();
                    List<Clazz> clazzList = (List<Clazz>) (!(converter instanceof Gson) ? converter.fromJson(clazzData, type)
                            : NBSGsonInstrumentation.fromJson(converter, clazzData, type));
                    // Turns a null Gson result, such as from an absent "data" key, into an empty
                    // list, so clazzList is a fresh non-null ArrayList whenever a "clazz" object
                    // exists; without that object clazzList is left untouched.
                    if (null == clazzList) {
                        clazzList = new ArrayList<>();
                    }
                    course.clazzList = new ArrayList<>();
                    course.clazzList.addAll(clazzList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return course;
    }

    /**
     * Fetches basic course fields for the current account's puid. The AuthInterceptor gets a null
     * owner and a CourseLoadTask whose onAction calls this method again with the same arguments;
     * results reach observer through CourseResultObserver.
     */
    public static void loadCourse(Context context, String courseId, Observer<Course> observer) {
        String puid = AccountManager.getInstance().getAccount().getPuid();
        String domain = ApiConfig.COURSE_BASE_URL;
        String courseApi = String.format(domain + "gas/course?id=%s&userid=%s&fields=role,bbsid,teacherfactor,id,infocontent,name,imageurl&isteachcourse=true&view=json", courseId, puid);
        CourseApi apiService = ApiClient.getInstance()
                .interceptors(new Interceptor[]{new AuthInterceptor(context, null, new CourseLoadTask(context, courseId, observer))})
                .parser(new CourseBodyParser())
                .baseUrl(ApiConfig.COURSE_BASE_URL)
                .create(CourseApi.class);
        LiveData<Resource2<Course>> courseLiveData = apiService.fetchCourse(courseApi);
        // The cast throws ClassCastException for a context that is not a LifecycleOwner; LiveData
        // stops delivering once that owner is destroyed.
        courseLiveData.observe((LifecycleOwner) context, new CourseResultObserver(observer));
    }

    /**
     * Like loadCourse, but it also asks for the course's classes (id, name, chatid, bbsid,
     * studentcount, invitecode) and passes owner and a CourseForwardTask to the AuthInterceptor;
     * the LiveData is still observed with context, not owner.
     */
    public static void loadCourseDetail(Context context, String courseId, LifecycleOwner owner, Observer<Course> observer) {
        String puid = AccountManager.getInstance().getAccount().getPuid();
        String domain = ApiConfig.COURSE_BASE_URL;
        String courseApi = String.format(domain + "gas/course?id=%s&userid=%s&fields=id,name,bbsid,imageurl,clazz.fields(id,name,chatid,bbsid," +
                "studentcount,invitecode).rankid(2)&view=json", courseId, puid);
        CourseApi apiService = ApiClient.getInstance()
                .interceptors(new Interceptor[]{new AuthInterceptor(context, owner, new CourseForwardTask(context, courseId, owner, observer))})
                .parser(new CourseDetailParser())
                .baseUrl(ApiConfig.COURSE_BASE_URL)
                .create(CourseApi.class);
        apiService.fetchCourse(courseApi).observe((LifecycleOwner) context, new CourseForwardObserver(observer));
    }


    public static Course courseWithId(String courseId) {
        Course course = new Course();
        course.id = courseId;
        return course;
    }


    /**
     * Loads one class with its course's id, name, teacherfactor, imageurl and description, and
     * sends no user id. ClazzLoadTask lets AuthInterceptor rerun this exact call, and
     * ClazzResultObserver delivers the parsed Clazz.
     */
    public static void loadClazz(Context context, String clazzId, LifecycleOwner owner, Observer<Clazz> observer) {
        String domain = ApiConfig.COURSE_BASE_URL;
        String clazzApi = String.format(domain + "gas/clazz?id=%s&fields=id,bbsid,chatid,name,isfiled," +
                "course.fields(id,name,teacherfactor,imageurl,description)&view=json", clazzId);
        ApiClient.getInstance()
                .interceptors(new Interceptor[]{new AuthInterceptor(context, owner, new ClazzLoadTask(context, clazzId, owner, observer))})
                .parser(new ClazzBodyParser())
                .baseUrl(ApiConfig.COURSE_BASE_URL)
                .create(CourseApi.class)
                .fetchClazz(clazzApi)
                .observe((LifecycleOwner) context, new ClazzResultObserver(observer));
    }

    /**
     * Same as copyCourse, except clazzList is not copied, so the result keeps whatever list a new
     * Course starts with.
     */
    public static Course copyCourseBasic(Course course) {
        Course newCourse = null;
        if (course != null) {
            newCourse = new Course();
            newCourse.id = course.id;
            newCourse.name = course.name;
            newCourse.bulletformat = course.bulletformat;
            newCourse.imageurl = course.imageurl;
            newCourse.teacherfactor = course.teacherfactor;
            newCourse.role = course.role;
        }
        return newCourse;
    }

    /**
     * Makes independent Clazz copies of id, name, chatid and bbsid only; isfiled and course are
     * not carried over. For example, a course with two classes yields a new two-element list whose
     * edits leave the source untouched. A null course gives an empty list.
     */
    public static ArrayList<Clazz> cloneClazzList(Course course) {
        ArrayList<Clazz> clazzList = new ArrayList<>();
        if (course != null) {
            for (Clazz mClazz : course.clazzList) {
                Clazz clazz = new Clazz();
                clazz.id = mClazz.id;
                clazz.name = mClazz.name;
                clazz.chatid = mClazz.chatid;
                clazz.bbsid = mClazz.bbsid;
                clazzList.add(clazz);
            }
        }
        return clazzList;
    }
}
