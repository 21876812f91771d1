/*
 * Each public method assembles one HTTP request through ApiClient's builder (client, optional
 * interceptors, response converter, base host, API interface). It then either returns a LiveData
 * of Resource2 or, for the methods taking a retrofit Callback, enqueues the call. Most requests
 * carry an AuthInterceptor built from the application, the caller's LifecycleOwner and an
 * ActionCallback, and they target ApiConfig.ALT_HOST. The converter classes in this package hold
 * this repository and read the body as a string before decoding it; TextParser and TextParserB
 * return that text unchanged. refreshCookieState uses a stored timestamp to decide whether to
 * contact the passport host at all.
 */
package app.course.remote;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.SharedPreferences;

import com.elnoren.misavio.common.model.BaseGearBean;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.dalnetia.bean.CloudMediaResponse;
import com.elnoren.mobile.course.bean.StudentInClazzResult;
import com.elnoren.mobile.misavio.HomeworkInfo;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.loader.Result;
import com.fanzhou.to.TDataListOld;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;

import app.config.ApiConfig;
import app.chapter.config.ApiSwitches;
import app.core.course.config.api.FolderResult;
import a.f.n.base.ProtectionManager;
import app.protect.network.ApiClient;
import reader.epub.ui.Resource2;
import app.common.callback.ActionCallback;
import app.common.auth.AuthInterceptor;
import app.core.mobile.cloud.api.PanApi;
import app.core.mobile.clouddisk.api.CloudDiskInterceptor;
import app.teaching.ApiUrls;
import app.teaching.CourseApi;
import app.common.util.StringUtils;
import retrofit2.Callback;

/**
 * Builds the course requests. Each method sets up its converter and interceptors per call;
 * converters reach the shared MisavioResponseParser through getParser.
 */
public class CourseRepository {
    /**
     * Created lazily by getInstance. It is volatile so that a thread reading it outside the lock
     * sees a fully constructed object. The constructor is public, so any separately made instance
     * has its own parser.
     */
    public static volatile CourseRepository instance;
    /**
     * Created once per repository in the constructor and shared by every converter built with this
     * repository, which reaches it through getParser.
     */
    public MisavioResponseParser parser;

    public CourseRepository() {
        parser = new MisavioResponseParser();
    }

    /**
     * Static accessor used by the converters. A null repository throws NullPointerException here.
     */
    public static MisavioResponseParser getParser(CourseRepository repository) {
        return repository.parser;
    }

    /**
     * Double-checked locking. The unsynchronized check skips the lock once the instance exists.
     * The second check inside the lock stops two threads that both saw null from each creating a
     * repository.
     */
    public static CourseRepository getInstance() {
        if (instance == null) {
            synchronized (CourseRepository.class) {
                if (instance == null) {
                    instance = new CourseRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Fetches a node's content as raw text through TextParser. The caller supplies the
     * ActionCallback given to AuthInterceptor; fetchNodeContentAsync builds its own instead.
     */
    public LiveData<Resource2<String>> fetchNodeContent(
            String courseId,
            String clazzId,
            String nodeId,
            LifecycleOwner lifecycleOwner,
            ActionCallback deferred) {
        // getSignedUrl takes clazzId before courseId, the reverse of this method's parameter
        // order.
        String url = ApiUrls.getSignedUrl(clazzId, courseId, nodeId);
        return ApiClient.plainClient()
                .interceptors(new Interceptor[]{
                        new AuthInterceptor(
                                ProtectionManager.getInstance().getApplication(),
                                lifecycleOwner,
                                deferred)})
                .parser(new TextParser(this))
                .baseUrl(ApiConfig.SECURE_HOST)
                .create(CourseApi.class)
                .fetchString(url);
    }

    /**
     * Callback variant: the reply text from TextParserB reaches callback once the enqueued call
     * completes. The AuthInterceptor gets a DeferredFetch holding these same arguments. When its
     * onAction runs, this exact request is issued again with the same callback, through a fresh
     * builder, interceptor and DeferredFetch.
     */
    public void fetchNodeContentAsync(
            String courseId,
            String clazzId,
            String nodeId,
            Callback<String> callback,
            LifecycleOwner lifecycleOwner) {
        String url = ApiUrls.getSignedUrl(clazzId, courseId, nodeId);
        ApiClient.plainClient()
                .interceptors(new Interceptor[]{
                        new AuthInterceptor(
                                ProtectionManager.getInstance().getApplication(),
                                lifecycleOwner,
                                new DeferredFetch(
                                        this,
                                        courseId,
                                        clazzId,
                                        nodeId,
                                        callback,
                                        lifecycleOwner))})
                .parser(new TextParserB(this))
                .baseUrl(ApiConfig.SECURE_HOST)
                .create(CourseApi.class)
                .fetchText(url)
                .enqueue(callback);
    }

    /**
     * Sends the current account's fid and puid (as uid) with the course id and two flags. The
     * flags become strings by concatenation with "", so iscourse 1 is sent as "1". No
     * AuthInterceptor is attached, and StringBodyConverter handles the reply before callback
     * receives it.
     */
    public void postClazzIds(String courseId, String clazzIds, int iscourse, Callback<String> callback) {
        Map params = new HashMap<>();
        // If getAccount() returns null, the first put below throws NullPointerException before any
        // request is built.
        Account account = AccountManager.getInstance().getAccount();
        params.put("fid", account.getFid());
        params.put("courseId", courseId);
        params.put("uid", account.getPuid());
        params.put("isfidios", "" + AccountManager.getInstance().getAccount().getIsfidios());
        params.put("iscourseIos", "" + iscourse);
        // The clazzIds key is left out of the map entirely when StringUtils.isBlank rejects the
        // value, rather than being sent empty.
        if (!StringUtils.isBlank(clazzIds)) {
            params.put("clazzIds", clazzIds);
        }
        ApiClient.plainClient()
                .parser(new StringBodyConverter(this))
                .baseUrl(ApiConfig.DEFAULT_HOST)
                .create(CourseApi.class)
                .addIosUnitForStudent(params)
                .enqueue(callback);
    }

    /**
     * Student course details for a course and class, decoded by StudentDetailsConverter, with the
     * same AuthInterceptor and ALT_HOST setup as the other authenticated fetches.
     */
    public LiveData<Resource2<Result>> fetchStudentCourseDetails(LifecycleOwner lifecycleOwner, String courseId, String clazzId, ActionCallback deferred) {
        return ApiClient.plainClient()
                .interceptors(new Interceptor[]{
                        new AuthInterceptor(
                                ProtectionManager.getInstance().getApplication(),
                                lifecycleOwner,
                                deferred)})
                .parser(new StudentDetailsConverter(this))
                .baseUrl(ApiConfig.ALT_HOST)
                .create(CourseApi.class)
                .getCourseDetailsForStudent(courseId, clazzId);
    }

    /**
     * The caller passes the complete URL; StatusCheckConverter decodes the reply.
     */
    public LiveData<Resource2<Result>> fetchActivity(String url, LifecycleOwner lifecycleOwner, ActionCallback deferred) {
        return ApiClient.plainClient()
                .interceptors(new Interceptor[]{
                        new AuthInterceptor(
                                ProtectionManager.getInstance().getApplication(),
                                lifecycleOwner,
                                deferred)})
                .parser(new StatusCheckConverter(this))
                .baseUrl(ApiConfig.ALT_HOST)
                .create(CourseApi.class)
                .fetchFlag(url);
    }

    /**
     * Sends puid, an empty string and fileId, in that order; PanInterceptor is added for this request
     * only.
     */
    public LiveData<Resource2<CloudMediaResponse>> fetchCloudMedia(String fileId) {
        // Unlike most methods here, this goes through ApiClient.authClient() and attaches
        // CloudDiskInterceptor in place of an AuthInterceptor. The puid is sent exactly as the
        // account returns it, with no blank check.
        String puid = AccountManager.getInstance().getAccount().getPuid();
        return ApiClient.authClient()
                .interceptors(new Interceptor[]{new CloudDiskInterceptor()})
                .parser(new CloudMediaJsonConverter(this))
                .baseUrl("https://cloud-disk.example/")
                .create(PanApi.class)
                .fetchCloudMedia(puid, "", fileId);
    }

    /**
     * Requests job data for the given nodes. KnowledgeListParser decodes the reply and is handed
     * the same nodeList object. nodeList must not be null, or the loop below throws
     * NullPointerException.
     */
    public LiveData<Resource2<List<Knowledge>>> fetchKnowledgeNodes(String courseId, String clazzId, List<Knowledge> nodeList, LifecycleOwner lifecycleOwner, ActionCallback deferred) {
        // The host follows ApiSwitches.useAlternate as read at call time: ALT_HOST when true,
        // LEGACY_HOST otherwise.
        String host = ApiSwitches.useAlternate ? ApiConfig.ALT_HOST : ApiConfig.LEGACY_HOST;
        String puid = AccountManager.getInstance().getAccount().getPuid();
        // A puid that StringUtils.isBlank rejects is replaced by "" before it goes into userid.
        if (StringUtils.isBlank(puid)) {
            puid = "";
        }
        StringBuilder builder = new StringBuilder();
        // Joins the ids of non-null entries with commas and skips nulls. Entries with ids 12, null
        // and 34 build "12,34," here.
        for (BaseGearBean info : nodeList) {
            if (info != null) {
                builder.append(info.id);
                builder.append(",");
            }
        }
        // Drops the trailing comma, so "12,34," becomes "12,34". When the list is empty or holds
        // only nulls, the builder stays empty, this step is skipped and nodes is sent as "".
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", puid);
        params.put("courseid", courseId);
        params.put("clazzid", clazzId);
        // Current epoch milliseconds, so each call carries a different time value.
        params.put("time", String.valueOf(System.currentTimeMillis()));
        params.put("nodes", builder.toString());
        params.put("view", "json");
        return ApiClient.plainClient()
                .interceptors(new Interceptor[]{
                        new AuthInterceptor(
                                ProtectionManager.getInstance().getApplication(),
                                lifecycleOwner,
                                deferred)})
                .parser(new KnowledgeListParser(this, nodeList))
                .baseUrl(host)
                .create(CourseApi.class)
                .getJobNodesMap(params);
    }

    /**
     * The URL is built from courseId by ApiUrls; the reply is parsed into a Course by CourseParser.
     */
    public LiveData<Resource2<Course>> fetchCourse(String courseId, LifecycleOwner lifecycleOwner, ActionCallback deferred) {
        String url = ApiUrls.getCourseUrl(courseId);

        return ApiClient.plainClient()
                .interceptors(new Interceptor[]{
                        new AuthInterceptor(
                                ProtectionManager.getInstance().getApplication(),
                                lifecycleOwner,
                                deferred)})
                .parser(new CourseParser(this))
                .baseUrl(ApiConfig.ALT_HOST)
                .create(CourseApi.class)
                .fetchCourse(url);
    }

    /**
     * When the stored last_update_cookie is more than 30 minutes old, or absent, this clears
     * ApiSwitches.cookieVerified and queries the passport host; ghi picks the request. Otherwise
     * it answers at once with a successful Result of status 1 and makes no network call.
     */
    public LiveData<Resource2<Result>> refreshCookieState(int ghi) {
        String key = "course";
        final SharedPreferences preferences =
                ProtectionManager.getInstance().getApplication().getSharedPreferences(key, Context.MODE_PRIVATE);
        // A missing key reads as 0. On first use, now - 0 is far above the limit, so a passport
        // request is made.
        long update = preferences.getLong("last_update_cookie", 0);
        long now = System.currentTimeMillis();
        // 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes. The comparison is strict, so a
        // timestamp exactly 30 minutes old still counts as fresh.
        if (now - update > 30 * 60 * 1000) {
            ApiSwitches.cookieVerified = false;
            // ghi 1 selects fetchPassportList; every other value, 0 included, selects
            // fetchPassportInfo.
            if (ghi == 1) {
                return fetchPassportList();
            } else {
                return fetchPassportInfo();
            }
        }
        // setValue, unlike postValue, makes this branch callable only from the main thread. The
        // returned LiveData already holds its value before anyone observes it.
        MutableLiveData<Resource2<Result>> data = new MutableLiveData<>();
        Result result = new Result();
        result.setStatus(1);
        data.setValue(Resource2.success(result));
        return data;
    }

    /**
     * Sends the cookie URL from ApiUrls to the fixed passport host with no AuthInterceptor, and
     * VerifyCookieConverter decodes the reply.
     */
    public LiveData<Resource2<Result>> fetchPassportInfo() {
        String url = ApiUrls.getCookieUrl();

        return ApiClient.plainClient()
                .parser(new VerifyCookieConverter(this))
                .baseUrl("https://passport.example/")
                .create(CourseApi.class)
                .fetchSummary(url);
    }

    /**
     * Fetches one class by id from the URL that ApiUrls builds. ClazzParser turns the body into a
     * Clazz through the shared parser's parseClazz.
     */
    public LiveData<Resource2<Clazz>> fetchClazz(String clazzId, LifecycleOwner lifecycleOwner, ActionCallback deferred) {
        String url = ApiUrls.getClazzUrl(clazzId);

        return ApiClient.plainClient()
                .interceptors(new Interceptor[]{
                        new AuthInterceptor(
                                ProtectionManager.getInstance().getApplication(),
                                lifecycleOwner,
                                deferred)})
                .parser(new ClazzParser(this))
                .baseUrl(ApiConfig.ALT_HOST)
                .create(CourseApi.class)
                .fetchClazz(url);
    }

    /**
     * The caller passes the complete URL. PassStatusConverter decodes into the FolderResult from
     * app.core.course.config.api, not the storage FolderResult that fetchHomeworkFolder returns.
     */
    public LiveData<Resource2<FolderResult>> fetchClazzSummary(String url, LifecycleOwner lifecycleOwner, ActionCallback deferred) {
        return ApiClient.plainClient()
                .interceptors(new Interceptor[]{
                        new AuthInterceptor(
                                ProtectionManager.getInstance().getApplication(),
                                lifecycleOwner,
                                deferred)})
                .parser(new PassStatusConverter(this))
                .baseUrl(ApiConfig.ALT_HOST)
                .create(CourseApi.class)
                .fetchDetail(url);
    }

    /**
     * Same passport host and no AuthInterceptor, as in fetchPassportInfo, but with the cookies URL
     * and ImageCookieConverter. refreshCookieState reaches it when ghi is 1.
     */
    public LiveData<Resource2<Result>> fetchPassportList() {
        String url = ApiUrls.getCookiesUrl();

        return ApiClient.plainClient()
                .parser(new ImageCookieConverter(this))
                .baseUrl("https://passport.example/")
                .create(CourseApi.class)
                .fetchStatistics(url);
    }

    /**
     * Homework list for a caller-built URL, decoded by HomeworkListConverter into a TDataListOld
     * of HomeworkInfo.
     */
    public LiveData<Resource2<TDataListOld<HomeworkInfo>>> fetchHomework(String url, LifecycleOwner lifecycleOwner, ActionCallback deferred) {
        return ApiClient.plainClient()
                .interceptors(new Interceptor[]{
                        new AuthInterceptor(
                                ProtectionManager.getInstance().getApplication(),
                                lifecycleOwner,
                                deferred)})
                .parser(new HomeworkListConverter(this))
                .baseUrl(ApiConfig.ALT_HOST)
                .create(CourseApi.class)
                .fetchHomeworkList(url);
    }

    /** A homework folder's content (FolderResult, read by Gson). */
    public LiveData<Resource2<app.main.storage.data.model.FolderResult>> fetchHomeworkFolder(String url, LifecycleOwner lifecycleOwner, ActionCallback deferred) {
        // The converter here is an inline ApiClient.TextParser lambda that receives the body as
        // text. It holds no repository reference, unlike the converter classes used elsewhere.
        return ApiClient.plainClient()
                .interceptors(new Interceptor[]{
                        new AuthInterceptor(
                                ProtectionManager.getInstance().getApplication(),
                                lifecycleOwner,
                                deferred)})
                .parser((ApiClient.TextParser<app.main.storage.data.model.FolderResult>) body ->
                        app.common.json.GsonHolder.get().fromJson(body, app.main.storage.data.model.FolderResult.class))
                .baseUrl(ApiConfig.ALT_HOST)
                .create(CourseApi.class)
                .fetchHomeworkFolder(url);
    }

    /**
     * Count request for a caller-built URL; IntStatusConverter yields a Result carrying an
     * Integer.
     */
    public LiveData<Resource2<Result<Integer>>> fetchHomeworkCount(String url, LifecycleOwner lifecycleOwner, ActionCallback generateCallback) {
        return ApiClient.plainClient()
                .interceptors(new Interceptor[]{
                        new AuthInterceptor(
                                ProtectionManager.getInstance().getApplication(),
                                lifecycleOwner,
                                generateCallback)})
                .parser(new IntStatusConverter(this))
                .baseUrl(ApiConfig.ALT_HOST)
                .create(CourseApi.class)
                .fetchCount(url);
    }

    /**
     * Student status for a caller-built URL, decoded by StatusConverter.
     */
    public LiveData<Resource2<Result>> fetchStudentStatus(String url, LifecycleOwner lifecycleOwner, ActionCallback generateCallback) {
        return ApiClient.plainClient()
                .interceptors(new Interceptor[]{
                        new AuthInterceptor(
                                ProtectionManager.getInstance().getApplication(),
                                lifecycleOwner,
                                generateCallback)})
                .parser(new StatusConverter(this))
                .baseUrl(ApiConfig.ALT_HOST)
                .create(CourseApi.class)
                .fetchProgress(url);

    }

    /**
     * Lists the students of a class. The URL includes the current account's puid, read when the
     * call is made.
     */
    public LiveData<Resource2<StudentInClazzResult>> fetchStudentsInClazz(String courseId, String clazzId, LifecycleOwner lifecycleOwner, ActionCallback generateCallback) {
        String url = ApiUrls.getClazzPersonUrl(
                courseId,
                clazzId,
                AccountManager.getInstance().getAccount().getPuid());

        // StudentInClazzConverter is given clazzId as well as this repository, so that id is
        // available to it when the reply is decoded.
        return ApiClient.plainClient()
                .interceptors(new Interceptor[]{
                        new AuthInterceptor(
                                ProtectionManager.getInstance().getApplication(),
                                lifecycleOwner,
                                generateCallback)})
                .parser(new StudentInClazzConverter(this, clazzId))
                .baseUrl(ApiConfig.ALT_HOST)
                .create(CourseApi.class)
                .fetchStudentsInClazz(url);
    }

    /**
     * The caller supplies the full URL; ClassStudentListConverter decodes the reply.
     */
    public LiveData<Resource2<Result>> fetchCourseDetail(String url, LifecycleOwner lifecycleOwner, ActionCallback generateCallback) {
        return ApiClient.plainClient()
                .interceptors(new Interceptor[]{
                        new AuthInterceptor(
                                ProtectionManager.getInstance().getApplication(),
                                lifecycleOwner,
                                generateCallback)})
                .parser(new ClassStudentListConverter(this))
                .baseUrl(ApiConfig.ALT_HOST)
                .create(CourseApi.class)
                .fetchResult(url);
    }
}
