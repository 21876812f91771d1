/*
 * Loads course, class, task, notice, QR code, cloud media and attendance data through ApiClient,
 * and keeps the last good class list of each course in preferences. Most fetch methods return a
 * LiveData at once and let a callback or parser class of this package fill it; those classes reach
 * private logic through the static forwarders. Course loading runs in stages. loadCourse decides
 * whether the cookie must be verified again, and the verify methods and fetchCourseInfoCookie send
 * the requests. parseCourseInfo and parseClassInfo then feed postResult, which falls back to the
 * stored class info whenever a result has status 0.
 */
package app.course.classes;

import com.google.gson.Gson;
import app.common.json.GsonHolder;
import app.common.util.StringUtils;
import app.http.config.ApiHosts;
import app.chapter.config.ApiSwitches;
import app.config.ApiConfig;
import app.ApiUrls;
import app.common.callback.ActionCallback;
import app.common.auth.AuthInterceptor;
import app.common.api.ClassApiService;
import app.study.mobile.api.service.CourseUrls;
import app.core.mobile.cloud.api.PanApi;
import app.core.mobile.clouddisk.api.CloudDiskInterceptor;
import app.study.mobile.common.cache.CourseDataCache;
import app.protect.network.ApiClient;
import reader.epub.ui.Resource2;
import app.protect.util.PreferenceHelper;

import android.app.Application;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.content.Context;
import android.content.SharedPreferences;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.dalnetia.bean.CloudMediaResponse;
import com.elnoren.mobile.misavio.CourseAuthority;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.elnoren.mobile.resource.CourseQrCode;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class CourseRepository {

    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully built
     * repository to other threads.
     */
    public static volatile CourseRepository instance;
    public static final String COURSE_CLASS_LIST_KEY = "course_class_list";

    public Context context;
    public final CourseDataCache cache;

    /**
     * Only the Application is kept as context. The cache starts empty for each instance.
     */
    public CourseRepository(Application application) {
        this.context = application;
        this.cache = new CourseDataCache();
    }

    /**
     * Only the first call creates the instance, and the Application passed on later calls is
     * ignored. The outer null check skips locking once the instance is set. The inner check stops
     * two threads that both passed the first check from building two instances.
     */
    public static CourseRepository getInstance(Application application) {
        if (instance == null) {
            synchronized (CourseRepository.class) {
                if (instance == null) {
                    instance = new CourseRepository(application);
                }
            }
        }
        return instance;
    }

    // Static entry points used by the request helper classes of this package.
    public static List parseAuthorityList(CourseRepository repository, String source) {
        return repository.parseAuthorityList(source);
    }

    public static void parseClassInfo(CourseRepository repository, Course course, String source, MediatorLiveData data) {
        repository.parseClassInfo(course, source, data);
    }

    public static Result parseAllCount(CourseRepository repository, String source) {
        return repository.parseAllCount(source);
    }

    public static Result parseCount(CourseRepository repository, String source) {
        return repository.parseCount(source);
    }

    public static void parseCourseInfo(CourseRepository repository, Course course, String source, MediatorLiveData data) {
        repository.parseCourseInfo(course, source, data);
    }

    public static Result parseStatusResult(CourseRepository repository, String source) {
        return repository.parseStatusResult(source);
    }

    public static void postResult(CourseRepository repository, Course course, MediatorLiveData data, Result result) {
        repository.postResult(course, data, result);
    }

    public static void fetchCourseInfoCookie(CourseRepository repository, Course course, MediatorLiveData data, LifecycleOwner owner) {
        repository.fetchCourseInfoCookie(course, data, owner);
    }

    /**
     * CourseQrConverter reaches the cache through this accessor to parse QR code responses.
     */
    public static CourseDataCache getCache(CourseRepository repository) {
        return repository.cache;
    }

    /**
     * ApiConfig derives the request URL from baseUrl, but the host is always ApiHosts.BASE_URL.
     * The returned LiveData comes straight from the client, and QueryResultConverter parses the
     * body.
     */
    public LiveData<Resource2<Result>> fetchQueryResult(String baseUrl, LifecycleOwner owner, ActionCallback actionCallback) {

        String activeIdUrl = ApiConfig.getQueryResultUrl(baseUrl);
        LiveData<Resource2<Result>> activeIdResult = ApiClient
                .create()
                .interceptors(new Interceptor[]{new AuthInterceptor(context, owner, actionCallback)})
                .parser(new QueryResultConverter(this))
                .baseUrl(ApiHosts.BASE_URL)
                .create(ClassApiService.class)
                .getQueryResult(activeIdUrl);
        return activeIdResult;
    }

    public LiveData<List<CourseAuthority>> fetchCourseAuthorities(String courseId, LifecycleOwner owner, ActionCallback actionCallback) {
        // This LiveData is returned empty at once. CourseAuthorityCallback is handed it for when
        // the request completes.
        MediatorLiveData<List<CourseAuthority>> authorities = new MediatorLiveData<>();
        String url = ApiConfig.getCourseAuthorityUrl(courseId, AccountManager.getInstance().getAccount().getPuid());
        ApiClient.create()
                .interceptors(new Interceptor[]{new AuthInterceptor(context, owner, actionCallback)})
                .parser(new CourseAuthorityListConverter(this))
                .baseUrl(ApiHosts.BASE_URL)
                .create(ClassApiService.class)
                .getCourseAuthority(url)
                .enqueue(new CourseAuthorityCallback(this, authorities));
        return authorities;
    }

    public LiveData<Result<Course>> loadCourse(Course course, LifecycleOwner owner) {
        MediatorLiveData<Result<Course>> courseHome = new MediatorLiveData<>();
        SharedPreferences preferences = context.getSharedPreferences("course", Context.MODE_PRIVATE);
        // The stored time is in milliseconds and is only read here. With nothing stored, the
        // default 0 makes the gap larger than any threshold.
        long lastUpdateTime = preferences.getLong("last_update_cookie", 0l);
        long now = System.currentTimeMillis();
        // 1.8e6 ms is 30 minutes. For example, a value stored 10 minutes ago (600000 ms) keeps the
        // current flag, while one stored 40 minutes ago clears it.
        if (now - lastUpdateTime > 1.8e6) {
            ApiSwitches.cookieVerified = false;
        }
        // 再一次请求数据时是否需要重新获取cookie
        if (!ApiSwitches.cookieVerified) {
            // Mirror courses (isMirror == 1) verify the mirror cookie, and every other value, 0
            // included, takes the public path. Both branches pass the same courseHome, so the
            // caller observes one LiveData whichever path fills it.
            if (course.isMirror == 1) {
                verifyMirrorCookie(course, courseHome, owner);
            } else {
                verifyPublicCookie(course, courseHome, owner);
            }
        } else {
            // 获取课程信息
            fetchCourseInfoCookie(course, courseHome, owner);
        }
        // Returned before any request finishes, and filled later by the callbacks that the
        // branches above set up.
        return courseHome;
    }

    /**
     * Blank input, a missing "data" array or a JSONException all give an empty list. Only the
     * "data" array is handed to Gson, typed by CourseAuthorityListHolder.
     */
    private List<CourseAuthority> parseAuthorityList(String source) {
        List<CourseAuthority> authorityList = new ArrayList<>();
        if (StringUtils.isEmpty(source)) {
            return authorityList;
        }
        try {
            JSONObject obj = new JSONObject(source);
            JSONArray jsonArray = obj.optJSONArray("data");
            if (null != jsonArray) {
                Gson gson = GsonHolder.get();
                String jsonString = jsonArray instanceof JSONArray ? NBSJSONArrayInstrumentation.toString(jsonArray) : jsonArray.toString();
                Type entityType = new CourseAuthorityListHolder(this).getType();
                authorityList = gson.fromJson(jsonString, entityType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return authorityList;
    }

    /**
     * Status is set to 1 only when "result" is 1 and "data.allCount" is there; otherwise the
     * Result keeps only the raw text.
     */
    private Result parseAllCount(String source) {

        Result result = new Result();
        result.setRawData(source);
        try {
            JSONObject obj = NBSJSONObjectInstrumentation.init(source);
            int statusCode = obj.getInt("result");
            if (statusCode == 1) {
                // For {"result":1,"data":{"allCount":7}} the data becomes 7 before the status is
                // set. A throw from getInt therefore leaves the status untouched.
                result.setData(obj.getJSONObject("data").getInt("allCount"));
                result.setStatus(1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    private Result parseStatusResult(String source) {
        Result result = new Result();
        result.setRawData(source);
        // DataParser.parseResultStatus reads the status from the raw text just stored, and it
        // needs the repository's context.
        DataParser.parseResultStatus(context, result);
        return result;
    }

    /**
     * This method never sets a status. optInt reads a missing "data" as 0, and a result other than
     * 1 leaves data unset. For {"result":1,"data":3} the data is 3.
     */
    private Result parseCount(String source) {
        Result result = new Result();
        result.setRawData(source);
        if (StringUtils.isBlank(source)) {
            return result;
        }
        try {
            JSONObject obj = new JSONObject(source);
            if (obj.optInt("result") == 1) {
                result.setData(obj.optInt("data"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * result is the failure the callback falls back to. CourseSyncTask is handed to
     * AuthInterceptor for its auth handling.
     */
    private void fetchCourseInfoCookie(Course course, MediatorLiveData<Result<Course>> courseHome, LifecycleOwner owner) {
        String url = CourseUrls.getCourseInfoUrl(course.id, AccountManager.getInstance().getAccount().getPuid());
        Result result = new Result();
        result.setStatus(0);
        result.setMessage("获取课程信息出错");
        // The interceptor gets a CourseLoadTask bound to the same course, courseHome and owner.
        // RawDataResultCallback gets the prepared failure result.
        ApiClient.create()
                .interceptors(new Interceptor[]{
                        new AuthInterceptor(context, owner, new CourseLoadTask(this, course, courseHome, owner))
                })
                .baseUrl(ApiHosts.BASE_URL)
                .create(ClassApiService.class)
                .requestUrl(url)
                .enqueue(new RawDataResultCallback(this, course, courseHome, result));
    }

    /**
     * result starts as a failure and becomes status 1 only when the first "data" entry yields a
     * clazz list. Every path ends in postResult, so a failure falls back to the stored class info.
     */
    private void parseClassInfo(Course course, String source, MediatorLiveData<Result<Course>> mediatorLiveData) {

        Result<Course> result = new Result<>();
        result.setStatus(0);
        result.setMessage("获取班级信息出错了");
        result.setRawData(source);
        try {
            JSONObject obj = NBSJSONObjectInstrumentation.init(source);
            JSONArray jsonArray = obj.optJSONArray("data");
            // An absent or empty "data" array leaves the failure result, which postResult turns
            // into the local fallback.
            if (jsonArray != null && jsonArray.length() > 0) {
                JSONObject data = (JSONObject) jsonArray.get(0);
                // 获取到了班级信息
                if (data != null) {
                    // If "clazz" is missing, optJSONObject returns null and the next optString
                    // call throws. The catch below still posts the failure result.
                    JSONObject clazzObject = data.optJSONObject("clazz");
                    Gson gson = GsonHolder.get();
                    String clazzData = clazzObject.optString("data");
                    Type entityType = new ClazzListType(this).getType();
                    // Gson returns null for the empty string that optString gives when "data" is
                    // absent, which leaves the failure result in place.
                    List<Clazz> list = gson.fromJson(clazzData, entityType);
                    if (list != null) {
                        // clazzList is replaced rather than appended to, so classes from an
                        // earlier load do not survive.
                        course.clazzList = new ArrayList<>();
                        result.setData(course);
                        result.setStatus(1);
                        result.setRawData(source);
                        if (list != null) {
                            course.clazzList.addAll(list);
                        }
                        // The stored copy is keyed by the account's uid plus
                        // COURSE_CLASS_LIST_KEY, then by course id. The old entry is cleared
                        // before the new JSON is written.
                        PreferenceHelper.clear(context, AccountManager.getInstance().getAccount().getUid() + COURSE_CLASS_LIST_KEY, course.id);
                        // The whole course with its new clazzList is written as JSON, and
                        // loadLocalClassInfo later deserializes this as a Course.
                        PreferenceHelper.putString(context, AccountManager.getInstance().getAccount().getUid() + COURSE_CLASS_LIST_KEY, course.id, GsonHolder.get().toJson(course));

                    }
                }
            }
            // Reached on success and on soft failures alike. postResult chooses between posting
            // and the local fallback by status.
            postResult(course, mediatorLiveData, result);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a failed cast of the first entry to JSONObject, still
            // delivers a value to the LiveData.
            postResult(course, mediatorLiveData, result);
        }
    }

    /**
     * Returns call at once. CourseQrCodeCallback completes it and uses result as the failure.
     */
    public LiveData<Result<Course>> loadClassInfo(Course course, LifecycleOwner owner) {
        Result<Course> result = new Result<>();
        result.setStatus(0);
        result.setMessage("获取班级信息出错");
        MediatorLiveData<Result<Course>> call = new MediatorLiveData<>();
        String url = CourseUrls.getClassInfoUrl(course.id, AccountManager.getInstance().getAccount().getPuid());
        ApiClient.create()
                .interceptors(new Interceptor[]{new AuthInterceptor(context, owner, new CourseLoadTask(this, course, call, owner))})
                .baseUrl(ApiHosts.BASE_URL)
                .create(ClassApiService.class)
                .requestUrl(url)
                .enqueue(new CourseQrCodeCallback(this, course, call, result));
        return call;
    }

    /**
     * With no stored entry, or unparsable JSON, the status-0 result is posted. Otherwise the stored
     * course is posted with status 1.
     */
    private void loadLocalClassInfo(Course course, MediatorLiveData<Result<Course>> mediatorLiveData) {
        Result<Course> result = new Result<>();
        result.setStatus(0);
        result.setMessage("获取班级信息出错了");

        try {
            // Reads the entry that parseClassInfo writes. The empty-string default sends a missing
            // entry down the blank branch.
            String localClassInfo = PreferenceHelper.getString(context, AccountManager.getInstance().getAccount().getUid() + COURSE_CLASS_LIST_KEY, course.id, "");
            if (StringUtils.isBlank(localClassInfo)) {
                mediatorLiveData.postValue(result);
            } else {
                // The inner catch covers stored JSON that does not parse, and the outer catch
                // covers failures before it, such as reading the account. Each catch posts the
                // status-0 result, so a failure still delivers a value.
                try {
                    Gson gson = GsonHolder.get();
                    Course remote = gson.fromJson(localClassInfo, Course.class);
                    result.setRawData(localClassInfo);
                    result.setStatus(1);
                    result.setData(remote);
                    mediatorLiveData.postValue(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    mediatorLiveData.postValue(result);
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            mediatorLiveData.postValue(result);
        }
    }

    /**
     * The cookie check goes to the passport host. JsonStatusCourseCallback receives the course,
     * the LiveData and owner, with result as its failure.
     */
    public void verifyPublicCookie(Course course, MediatorLiveData<Result<Course>> mediatorLiveData, LifecycleOwner owner) {
        String url = ApiConfig.getPublicCookieUrl();
        Result result = new Result();
        result.setStatus(0);
        result.setMessage("验证公网cookie出错");
        ApiClient.create()
                .interceptors(new Interceptor[]{new AuthInterceptor(context, owner, new CourseRefreshTask(this, course, mediatorLiveData, owner))})
                .baseUrl("https://passport2.study.example/")
                .create(ClassApiService.class)
                .requestUrl(url)
                .enqueue(new JsonStatusCourseCallback(this, course, mediatorLiveData, owner, result));
    }

    /**
     * Mirror counterpart of verifyPublicCookie: it uses the same host but a mirror cookie URL, and
     * JsonStatusResultCallback takes result before the course arguments.
     */
    public void verifyMirrorCookie(Course course, MediatorLiveData<Result<Course>> mediatorLiveData, LifecycleOwner owner) {
        String url = ApiConfig.getMirrorCookieUrl();
        Result result = new Result();
        result.setStatus(0);
        result.setMessage("验证镜像cookie出错");
        ApiClient.create()
                .interceptors(new Interceptor[]{new AuthInterceptor(context, owner, new CourseSyncTask(this, course, mediatorLiveData, owner))})
                .baseUrl("https://passport2.study.example/")
                .create(ClassApiService.class)
                .requestUrl(url)
                .enqueue(new JsonStatusResultCallback(this, result, course, mediatorLiveData, owner));
    }

    /**
     * Single exit for course and class results. Status 0 triggers loadLocalClassInfo, which posts
     * either the stored data or the failure itself, and any other status is posted as is. For
     * example, a failed class fetch for a course stored earlier still shows its saved classes.
     */
    private void postResult(Course course, MediatorLiveData<Result<Course>> call, Result<Course> result) {
        if (result.getStatus() == 0) {
            loadLocalClassInfo(course, call);
        } else {
            call.postValue(result);
        }
    }

    /**
     * Every path ends in postResult. A non-empty "data" array yields its first entry as a Course
     * with status 1. An empty or missing array also gives status 1 but with null data, so
     * postResult posts it directly instead of falling back. Blank JSON or any exception keeps
     * status 0 and triggers the local fallback.
     */
    private void parseCourseInfo(Course course, String json, MediatorLiveData<Result<Course>> call) {
        Result result = new Result();
        result.setRawData(json);
        result.setStatus(0);
        result.setMessage("获取课程信息出错");
        if (!StringUtils.isBlank(json)) {
            try {
                Gson gson = GsonHolder.get();
                JSONObject obj = NBSJSONObjectInstrumentation.init(json);
                JSONArray jsonArray = obj.optJSONArray("data");
                if (jsonArray != null && jsonArray.length() > 0) {
                    // Only the first array entry is turned into the Course, and any further
                    // entries are ignored.
                    String courseStr = jsonArray.get(0).toString();
                    Course remote = gson.fromJson(courseStr, Course.class);
                    result.setRawData(json);
                    result.setData(remote);
                    result.setStatus(1);
                } else {
                    result.setRawData(json);
                    result.setData(null);
                    result.setStatus(1);
                    result.setMessage("获取课程信息出错");
                }
            } catch (Exception e) {
                e.printStackTrace();
                result.setRawData(json);
                result.setStatus(0);
                result.setMessage("获取课程信息出错");
            }
        } else {
            result.setRawData(json);
            result.setStatus(0);
            result.setMessage("获取课程信息出错");
        }
        postResult(course, call, result);
    }

    public LiveData<Resource2<Result>> fetchNotices(Course course) {

        String noticeUrl = "";
        // Mirror courses put a different prefix before the course id in the query. All other
        // arguments are the same on both branches.
        if (course.isMirror == 1) {
            noticeUrl = ApiUrls.getNoticeListUrl(context, "1", 10, "", "fyjxcourseId" + course.id, 1, 10);
        } else {
            noticeUrl = ApiUrls.getNoticeListUrl(context, "1", 10, "", "courseId" + course.id, 1, 10);
        }

        // No interceptor is added here, unlike the fetches that pass AuthInterceptor.
        // NoticeConverter parses the response.
        return ApiClient
                .create()
                .parser(new NoticeConverter(this))
                .baseUrl("https://notice.study.example/")
                .create(ClassApiService.class)
                .getNotices(noticeUrl);
    }

    public LiveData<List<Clazz>> fetchClazzes(Course course, String url) {
        MediatorLiveData<List<Clazz>> call = new MediatorLiveData<>();
        // ClazzListSource runs on the io scheduler, and its result is delivered on the main thread
        // to TopicDragHelper, which is given call. call itself is returned at once.
        Observable.fromCallable(new ClazzListSource(this, url, course))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TopicDragHelper(this, call));
        return call;
    }


    public LiveData<CloudMediaResponse> fetchCloudMedia(String fileId) {
        MediatorLiveData<CloudMediaResponse> call = new MediatorLiveData<>();
        // Uses CloudDiskInterceptor instead of AuthInterceptor and the PanApi service. The
        // account's puid and fileId go into getCloudMedia.
        ApiClient.create()
                .interceptors(new Interceptor[]{new CloudDiskInterceptor()})
                .parser(new CloudMediaConverter(this))
                .baseUrl("https://pan-yz.study.example/")
                .create(PanApi.class)
                .getCloudMedia(AccountManager.getInstance().getAccount().getPuid(), "", fileId)
                .enqueue(new CloudMediaCallback(this, call));
        return call;
    }

    public LiveData<Resource2<Result>> fetchTaskList(boolean isFirstPage, int filter,
                                                     LifecycleOwner owner, ActionCallback actionCallback) {
        // The first page uses the bare task list URL whatever the filter is. Later pages append
        // status=0 when filter is 1 and status=1 for any other filter. For example, isFirstPage
        // false with filter 2 gives the base URL followed by status=1.
        String taskUrl = isFirstPage ? ApiConfig.getTaskListUrl() : filter == 1
                ? String.format(ApiConfig.getTaskListUrl() + "status=%s", 0)
                : String.format(ApiConfig.getTaskListUrl() + "status=%s", 1);

        return ApiClient.create()
                .interceptors(new Interceptor[]{new AuthInterceptor(context, owner, actionCallback)})
                .parser(new StatisticsController(this))
                .baseUrl("https://mobilelearn.study.example/")
                .create(ClassApiService.class)
                .getTaskList(taskUrl);
    }

    public LiveData<Resource2<CourseBaseResponse>> fetchCourseBase(Course course, String clazzId, int lastPos,
                                                                    LifecycleOwner owner, ActionCallback actionCallback) {

        // lastPos is sent as text, so 20 becomes "20". The returned LiveData comes straight from
        // the client.
        LiveData<Resource2<CourseBaseResponse>> courseBaseApiCall = ApiClient.create()
                .interceptors(new Interceptor[]{new AuthInterceptor(context, owner, actionCallback)})
                .parser(new CourseBaseResponseConverter(this))
                .baseUrl(ApiHosts.BASE_URL)
                .create(ClassApiService.class)
                .getCourseBase(course.id, clazzId, lastPos + "");

        return courseBaseApiCall;
    }

    public void submitAttendance(String activeId, int type, String qrEnc) {

        // Fire-and-forget: nothing is returned, and LoggingResultCallback is the only consumer of
        // the reply. The account's fid, puid and uid (as a string) are sent along with the
        // activity id, type and qrEnc.
        ApiClient.create()
                .baseUrl("https://mobilelearn.study.example/")
                .create(ClassApiService.class)
                .submitAttendance(AccountManager.getInstance().getAccount().getFid(), activeId, AccountManager.getInstance().getAccount().getPuid(),
                        AccountManager.getInstance().getAccount().getUid() + "", type, qrEnc)
                .enqueue(new LoggingResultCallback(this));
    }

    public LiveData<Resource2<CourseQrCode>> fetchClassQrCode(Clazz clazz, LifecycleOwner owner, ActionCallback callback) {
        String fetchUrl = ApiUrls.getClassQrCodeUrl(clazz.id);
        // The class id selects the QR code URL, and CourseQrCodeConverter parses the response.
        LiveData<Resource2<CourseQrCode>> call = ApiClient.create()
                .interceptors(new Interceptor[]{new AuthInterceptor(context, owner, callback)})
                .parser(new CourseQrCodeConverter(this))
                .baseUrl(ApiHosts.BASE_URL)
                .create(ClassApiService.class)
                .getClassQrCode(fetchUrl);
        return call;
    }
}
