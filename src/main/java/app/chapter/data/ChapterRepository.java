/*
 * Builds one-shot network requests for course, chapter and knowledge data, each returning a
 * LiveData of Resource2 whose payload type comes from the parser callback chosen for that call.
 * Each load gets a client from ApiClient, picks a parser, sets a base URL and calls one CourseApi
 * method. Every load except loadSimpleData also adds an AuthInterceptor built from the stored
 * context plus the caller's lifecycle owner and action callback. Every parser callback is handed
 * this repository, and the static getParser exposes the CourseParser held in cache. Most loads use
 * ApiConfig.BASE_URL, the access and lock checks use SECONDARY_BASE_URL, loadCourseDetail takes
 * its base URL from the caller, and loadKnowledgeNodes picks one by a switch.
 */
package app.chapter.data;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.content.Context;

import app.config.ApiConfig;
import app.chapter.config.ApiSwitches;
import app.chapter.config.api.CourseUrls;
import app.chapter.detail.remote.CourseApi;
import app.common.callback.ActionCallback;
import app.common.auth.AuthInterceptor;
import app.protect.network.ApiClient;
import reader.epub.ui.Resource2;
import app.common.util.StringUtils;

import com.elnoren.misavio.aphone.ui.chapter.detail.bean.Course2;
import com.elnoren.misavio.aphone.ui.chapter.detail.bean.Knowledge2;
import com.elnoren.mobile.misavio.CourseAuthority;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.SimpleData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;

public class ChapterRepository {
    /**
     * Read only when building each request's AuthInterceptor.
     */
    public Context context;
    /**
     * One CourseParser created with the repository and reachable from outside only through
     * getParser or this public field.
     */
    public CourseParser cache;

    public ChapterRepository(Context context) {
        this.context = context;
        this.cache = new CourseParser();
    }

    /**
     * Static accessor for cache; a null repository throws NullPointerException.
     */
    public static CourseParser getParser(ChapterRepository repository) {
        return repository.cache;
    }

    /**
     * Returns the course detail as raw text. Unlike the other loads, the base URL is passed in as
     * baseUrl; url is the request argument.
     */
    public LiveData<Resource2<String>> loadCourseDetail(String baseUrl, String url, LifecycleOwner lifecycleOwner, ActionCallback actionCallback) {
        ApiClient builder = ApiClient.create();
        return builder.interceptors(new Interceptor[]{new AuthInterceptor(context, lifecycleOwner, actionCallback)})
                .parser(new StringCallback(this)) //解析类
                .baseUrl(baseUrl)
                .create(CourseApi.class)
                .getNodeId(url);
    }

    /**
     * Same endpoint, base URL and argument as loadCourseInfo; the two differ only in the parser,
     * CourseDetailCallback here, so each yields its own Course2 from the same response.
     */
    public LiveData<Resource2<Course2>> loadCourse(String url, LifecycleOwner lifecycleOwner, ActionCallback actionCallback) {
        ApiClient builder = ApiClient.create();
        return builder.interceptors(new Interceptor[]{new AuthInterceptor(context, lifecycleOwner, actionCallback)})
                .parser(new CourseDetailCallback(this)) //解析类
                .baseUrl(ApiConfig.BASE_URL)
                .create(CourseApi.class)
                .getCourse(url);
    }

    /**
     * Calls getCourse just like loadCourse but parses with CourseInfoCallback.
     */
    public LiveData<Resource2<Course2>> loadCourseInfo(String url, LifecycleOwner lifecycleOwner, ActionCallback actionCallback) {
        ApiClient builder = ApiClient.create();
        return builder.interceptors(new Interceptor[]{new AuthInterceptor(context, lifecycleOwner, actionCallback)})
                .parser(new CourseInfoCallback(this)) //解析类
                .baseUrl(ApiConfig.BASE_URL)
                .create(CourseApi.class)
                .getCourse(url);
    }

    /**
     * ConfirmCallback turns the isCourseFinished response into the Boolean payload.
     */
    public LiveData<Resource2<Boolean>> checkCourseStatus(String url, LifecycleOwner lifecycleOwner, ActionCallback actionCallback) {
        ApiClient builder = ApiClient.create();
        return builder.interceptors(new Interceptor[]{new AuthInterceptor(context, lifecycleOwner, actionCallback)})
                .parser(new ConfirmCallback(this)) //解析类
                .baseUrl(ApiConfig.BASE_URL)
                .create(CourseApi.class)
                .isCourseFinished(url);
    }

    /**
     * Same shape as checkCourseStatus but sent to SECONDARY_BASE_URL and parsed by TrueCallback.
     */
    public LiveData<Resource2<Boolean>> checkLearnable(String url, LifecycleOwner lifecycleOwner, ActionCallback actionCallback) {
        ApiClient builder = ApiClient.create();
        return builder.interceptors(new Interceptor[]{new AuthInterceptor(context, lifecycleOwner, actionCallback)})
                .parser(new TrueCallback(this)) //解析类
                .baseUrl(ApiConfig.SECONDARY_BASE_URL)
                .create(CourseApi.class)
                .isAccessible(url);
    }

    public LiveData<Resource2<String>> loadClazzPerson(String puid, String courseId, String classId,
                                                       LifecycleOwner lifecycleOwner, ActionCallback actionCallback) {
        // The placeholders are filled in template order, so the arguments must stay courseId,
        // classId, puid: 12, 34, 56 give
        // "...courseid=12&clazzid=34&userid=56&view=json&fields=clazzid,clazzname", and a null
        // argument is written as the text "null".
        String url = String.format(ApiConfig.BASE_URL + "gas/clazzperson?courseid=%s&clazzid=%s&userid=%s&view=json&fields=clazzid,clazzname",
                courseId, classId, puid
        );
        ApiClient builder = ApiClient.create();
        return builder.interceptors(new Interceptor[]{new AuthInterceptor(context, lifecycleOwner, actionCallback)})
                .parser(new StudyStatusCallback(this, classId)) //解析类
                .baseUrl(ApiConfig.BASE_URL)
                .create(CourseApi.class)
                .getCourseStatus(url);
    }

    public LiveData<Resource2<List<CourseAuthority>>> loadCourseAuthority(String courseId, LifecycleOwner lifecycleOwner, ActionCallback actionCallback) {
        // The puid is read from the current account at call time rather than passed in, unlike
        // loadClazzPerson.
        String url = CourseUrls.courseAuthorityUrl(courseId, AccountManager.getInstance().getAccount().getPuid());
        // Uses ApiClient.createDefault(), whereas every other load here starts from
        // ApiClient.create().
        ApiClient builder = ApiClient.createDefault();
        return builder.interceptors(new Interceptor[]{new AuthInterceptor(context, lifecycleOwner, actionCallback)})
                .parser(new CourseAuthorityListCallback(this)) //解析类
                .baseUrl(ApiConfig.BASE_URL)
                .create(CourseApi.class)
                .getAuthorities(url);
    }

    public LiveData<Resource2<List<Knowledge2>>> loadKnowledgeNodes(String courseId,
                                                                     String classId,
                                                                     List<Knowledge2> knowledge,
                                                                     LifecycleOwner lifecycleOwner,
                                                                     ActionCallback actionCallback) {
        // The switch is read on every call, so changing ApiSwitches.useBaseUrl affects the next
        // load without rebuilding the repository.
        String baseUrl = ApiSwitches.useBaseUrl ? ApiConfig.BASE_URL : ApiConfig.SECONDARY_BASE_URL;
        String puid = AccountManager.getInstance().getAccount().getPuid();
        // A puid that StringUtils.isEmpty reports as empty is sent as an empty string for userid.
        puid = StringUtils.isEmpty(puid) ? "" : puid;

        StringBuilder names = new StringBuilder();
        // knowledge must not be null, or the loop throws; null entries are skipped, and every id
        // is followed by a comma.
        for (Knowledge2 item : knowledge) {
            if (item != null) {
                names.append(item.id);
                names.append(",");
            }
        }

        if (names.length() > 0) {
            // Drops the trailing comma: ids a and b build "a,b," and become "a,b"; an empty or
            // all-null list leaves names empty, so nothing is removed and nodes is sent as "".
            names.deleteCharAt(names.length() - 1);
        }

        Map<String, String> map = new HashMap<>();
        map.put("userid", puid);
        map.put("courseid", courseId);
        map.put("clazzid", classId);
        // time holds the current epoch milliseconds at the moment of the call.
        map.put("time", String.valueOf(System.currentTimeMillis()));
        map.put("nodes", names.toString());
        map.put("view", "json");

        ApiClient builder = ApiClient.create();
        return builder.interceptors(new Interceptor[]{new AuthInterceptor(context, lifecycleOwner, actionCallback)})
                .parser(new KnowledgeListCallback(this, knowledge)) //解析类
                .baseUrl(baseUrl)
                .create(CourseApi.class)
                .getJobNodesMap(map);
    }

    public LiveData<Resource2<Knowledge2>> loadKnowledge(String url, LifecycleOwner lifecycleOwner, ActionCallback actionCallback) {
        ApiClient builder = ApiClient.create();
        return builder.interceptors(new Interceptor[]{new AuthInterceptor(context, lifecycleOwner, actionCallback)})
                .parser(new KnowledgeCallback(this)) //解析类
                .baseUrl(ApiConfig.BASE_URL)
                .create(CourseApi.class)
                .getKnowledge(url);
    }

    /**
     * knowledgeId is not part of the request; only the parser gets it, while the URL alone decides
     * what isChapterLocked asks for.
     */
    public LiveData<Resource2<Boolean>> checkCardAccess(String url, String knowledgeId, LifecycleOwner lifecycleOwner, ActionCallback actionCallback) {
        ApiClient builder = ApiClient.create();
        return builder.interceptors(new Interceptor[]{new AuthInterceptor(context, lifecycleOwner, actionCallback)})
                .parser(new LockCheckCallback(this, knowledgeId)) //解析类
                .baseUrl(ApiConfig.SECONDARY_BASE_URL)
                .create(CourseApi.class)
                .isChapterLocked(url);
    }

    /**
     * The only load without an AuthInterceptor, lifecycle owner or action callback.
     */
    public LiveData<Resource2<SimpleData>> loadSimpleData(String url) {
        ApiClient builder = ApiClient.create();
        return builder.parser(new SimpleDataCallback(this)) //解析类
                .baseUrl(ApiConfig.BASE_URL)
                .create(CourseApi.class)
                .getResourceData(url);
    }
}
