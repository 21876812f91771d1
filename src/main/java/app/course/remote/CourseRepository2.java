/*
 * Lazily created singleton that builds course, knowledge, form-post, contact, signed-URL and
 * class-assignment requests, returning each as LiveData of Resource2. Eight of its eleven request
 * methods wrap ApiClient's plain instance with an AuthInterceptor built from the application, the
 * caller's LifecycleOwner and ActionCallback. Every method gives its parser this repository, and
 * clientOf exposes the repository's CourseResultClient to such callers. The course and knowledge
 * fetches assemble a full URL on ApiUrls.host and, when ApiSwitches is enabled, swap its leading
 * old prefix for the new one.
 */
package app.course.remote;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.course.bean.TeacherAssignClazz;
import com.elnoren.mobile.note.TListData;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.loader.Result;

import java.util.HashMap;
import java.util.List;

import okhttp3.Interceptor;

import app.common.api.ClassApiService;
import app.common.callback.ActionCallback;
import app.common.auth.AuthInterceptor;
import app.teaching.ClassApi;
import app.teaching.CourseApi;
import a.f.n.base.ProtectionManager;
import app.protect.network.ApiClient;
import reader.epub.ui.Resource2;
import app.config.ApiConfig;
import app.chapter.config.ApiSwitches;
import app.base.api.model.FieldSelector;
import app.ApiUrls;

public class CourseRepository2 {

    /**
     * A fresh client is made per repository, and outside code reaches it through clientOf.
     */
    public CourseResultClient client = new CourseResultClient();
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built repository to
     * other threads.
     */
    public static volatile CourseRepository2 instance;

    public CourseRepository2() {
    }

    public static CourseResultClient clientOf(CourseRepository2 repository) {
        return repository.client;
    }

    /**
     * It checks first without the lock, then again inside it, so two racing threads cannot both
     * create a repository.
     */
    public static CourseRepository2 getInstance() {
        if (null == instance) {
            synchronized (CourseRepository2.class) {
                if (null == instance) {
                    instance = new CourseRepository2();
                }
            }
        }
        return instance;
    }

    public LiveData<Resource2<Course>> fetchCourse(String courseId, final LifecycleOwner owner, final ActionCallback actionCallback) {
        // Lists the course attributes to return, plus nested fields for its knowledge nodes and
        // their cards.
        String fields = "id,name,bbsid,bulletformat,mappingcourseid,imageurl,teacherfactor,unfinishedJobcount,jobcount,state,knowledge.fields(id,name,indexOrder,parentnodeid,status,layer,label,unfinishedJobcount,jobcount,card.fields(id,title,cardorder,knowledgeid))";
        StringBuilder sb = new StringBuilder(ApiUrls.host);
        // For example, courseId 42 gives host + "course?id=42&fields=" + fields + "&view=json".
        sb.append("course?id=").append(courseId).append("&fields=").append(fields).append("&view=json");
        // replace swaps out as many leading characters as oldPrefix has, without comparing them,
        // so the URL becomes newPrefix followed by the rest of the host-based string.
        if (ApiSwitches.enabled) {
            sb.replace(0, ApiConfig.oldPrefix.length(), ApiConfig.newPrefix);
        }
        // Each call builds a new AuthInterceptor from the application, the owner and the given
        // callback.
        return ApiClient.getInstance()
                .interceptors(new Interceptor[]{new AuthInterceptor(ProtectionManager.getInstance().getApplication(), owner, actionCallback)})
                .parser(new CourseCallback(this))
                .baseUrl(ApiConfig.newPrefix)
                .create(CourseApi.class)
                .fetchCourse(sb.toString());
    }

    public LiveData<Resource2<Knowledge>> fetchKnowledge(String courseId, String classId, final LifecycleOwner owner, final ActionCallback actionCallback) {
        // The same selector builds the fields list for the URL and goes to KnowledgeCallback with
        // the parser.
        FieldSelector<Knowledge> selector = new FieldSelector<>(Knowledge.class);
        StringBuilder sb = new StringBuilder(ApiUrls.host);
        sb.append("knowledge?");
        // classId is sent as the id parameter and courseId as courseid.
        sb.append("id=").append(classId);
        sb.append("&").append("courseid").append("=").append(courseId);
        sb.append("&fields=").append(selector.build(true));
        sb.append("&view=json");
        // Same prefix swap as fetchCourse, by length only.
        if (ApiSwitches.enabled) {
            sb.replace(0, ApiConfig.oldPrefix.length(), ApiConfig.newPrefix);
        }
        return ApiClient.getInstance()
                .interceptors(new Interceptor[]{new AuthInterceptor(ProtectionManager.getInstance().getApplication(), owner, actionCallback)})
                .parser(new KnowledgeCallback(this, selector))
                .baseUrl(ApiConfig.newPrefix)
                .create(ClassApiService.class)
                .fetchRaw(sb.toString());
    }

    /**
     * @param url    请求地址
     * @param param  请求参数
     * @return 创建请求
     */
    public LiveData<Resource2<Result>> postQuery(String url, HashMap<String, Object> param, LifecycleOwner owner, ActionCallback action) {
        // postQuery, postRequest, submitForm and submitTask send the same POST through
        // ClassApiService.post. Only the parser differs, so the shape of the Result depends on
        // which one is called.
        return ApiClient.getInstance().interceptors(
                new Interceptor[]{new AuthInterceptor(ProtectionManager.getInstance().getApplication(), owner, action)})
                .parser(new StatusDataCallback(this))
                .baseUrl(ApiConfig.newPrefix)
                .create(ClassApiService.class)
                .post(url, param);
    }

    /**
     * @param baseUrl 请求地址
     * @param param   请求参数
     * @return 创建请求
     */
    public LiveData<Resource2<Result>> postRequest(String baseUrl, HashMap<String, Object> param, LifecycleOwner owner, ActionCallback action) {
        return ApiClient.getInstance().interceptors(
                new Interceptor[]{new AuthInterceptor(ProtectionManager.getInstance().getApplication(), owner, action)})
                .parser(new HeadCallback(this))
                .baseUrl(ApiConfig.newPrefix)
                .create(ClassApiService.class)
                .post(baseUrl, param);
    }

    /**
     * @param baseUrl 请求地址
     * @param param   请求参数
     * @return 创建请求
     */
    public LiveData<Resource2<Result>> submitForm(String baseUrl, HashMap<String, Object> param, LifecycleOwner owner, ActionCallback action) {
        return ApiClient.getInstance().interceptors(
                new Interceptor[]{new AuthInterceptor(ProtectionManager.getInstance().getApplication(), owner, action)})
                .parser(new ItemCallback(this))
                .baseUrl(ApiConfig.newPrefix)
                .create(ClassApiService.class)
                .post(baseUrl, param);
    }

    /**
     * @param baseUrl 请求地址
     * @param param   请求参数
     * @return 创建请求
     */
    public LiveData<Resource2<Result>> submitTask(String baseUrl, HashMap<String, Object> param, LifecycleOwner owner, ActionCallback action) {
        return ApiClient.getInstance().interceptors(
                new Interceptor[]{new AuthInterceptor(ProtectionManager.getInstance().getApplication(), owner, action)})
                .parser(new KeyCallback(this))
                .baseUrl(ApiConfig.newPrefix)
                .create(ClassApiService.class)
                .post(baseUrl, param);
    }

    /**
     * name goes straight to loadContacts, and ContactsCallback turns the reply into a TListData of
     * contact info.
     */
    public LiveData<Resource2<TListData<ContactPersonInfo>>> fetchContacts(String name, final LifecycleOwner owner, final ActionCallback action) {
        return ApiClient.getInstance()
                .interceptors(new Interceptor[]{new AuthInterceptor(ProtectionManager.getInstance().getApplication(), owner, action)})
                .parser(new ContactsCallback(this))
                .baseUrl(ApiConfig.newPrefix)
                .create(ClassApi.class)
                .loadContacts(name);
    }

    public LiveData<Resource2<Result>> fetchSigned(String baseUrl, String param, LifecycleOwner owner, ActionCallback action) {
        // ApiUrls.sign builds the final URL from baseUrl and param, and fetchByUrl then requests
        // it whole.
        String url = ApiUrls.sign(baseUrl, param);
        return ApiClient.getInstance()
                .interceptors(new Interceptor[]{new AuthInterceptor(ProtectionManager.getInstance().getApplication(), owner, action)})
                .parser(new FileCallback(this))
                .baseUrl(ApiConfig.newPrefix)
                .create(ClassApiService.class)
                .fetchByUrl(url);
    }

    /**
     * There is no AuthInterceptor here, nor in updateClassAssigned or fetchAssignClazzes, so these calls
     * take no owner or action callback.
     */
    public LiveData<Resource2<Result>> requestUrl(String url) {
        return ApiClient.getInstance()
                .parser(new ClassCallback(this))
                .baseUrl(ApiConfig.newPrefix)
                .create(ClassApi.class)
                .loadClassResult(url);
    }

    /**
     * All four values go to updateClassAssigned as given, and GroupDataCallback parses the reply.
     */
    public LiveData<Resource2<Result>> updateClassAssigned(int type, String classId, int isPrivate, String assigneds) {
        return ApiClient.getInstance()
                .parser(new GroupDataCallback(this))
                .baseUrl(ApiConfig.newPrefix)
                .create(ClassApi.class)
                .updateClassAssigned(type, classId, isPrivate, assigneds);
    }

    public LiveData<Resource2<Result<List<TeacherAssignClazz>>>>
    fetchAssignClazzes(String pageIndex, int type, int pageSize) {
        // This is the only method here that uses the secure ApiClient instance.
        return ApiClient.getSecureInstance()
                .parser(new ClazzListCallback(this))
                .baseUrl(ApiConfig.newPrefix)
                .create(ClassApi.class)
                .getClazzManage(pageIndex, type, pageSize, "");
    }
}
