/*
 * Handles task, activity and group requests, built the same way as in CourseRepository. Each
 * method configures ApiClient with a converter and host and gets the call from TaskApi or PanApi.
 * Most calls use ApiClient.authClient() on ApiConfig.DEFAULT_HOST; the rest use other hosts,
 * mostly through plainClient. Only fetchContacts attaches an AuthInterceptor. saveTaskGroup,
 * fetchListing and fetchDetail return an unstarted retrofit Call, which the caller must enqueue or
 * execute; the others return LiveData of Resource2.
 */
package app.course.remote;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;

import com.elnoren.library.data.DataModel;
import com.elnoren.mobile.dalnetia.bean.CloudMediaResponse;
import com.elnoren.mobile.misavio.MissionListData;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.loader.Result;

import java.util.HashMap;
import java.util.List;

import okhttp3.Interceptor;

import app.config.ApiConfig;
import a.f.n.base.ProtectionManager;
import app.protect.network.ApiClient;
import reader.epub.ui.Resource2;
import app.common.callback.ActionCallback;
import app.common.auth.AuthInterceptor;
import app.core.mobile.cloud.api.PanApi;
import app.core.mobile.clouddisk.api.CloudDiskInterceptor;
import app.teaching.TaskApi;
import app.common.util.StringUtils;
import retrofit2.Call;

public class MobileLearnRepository {
    /**
     * Same lazily created, volatile double-checked singleton as CourseRepository.instance.
     */
    public static volatile MobileLearnRepository instance;
    /**
     * Final, so every converter built with this repository shares one MobileParser for the
     * repository's lifetime.
     */
    public final MobileParser parser;

    public MobileLearnRepository() {
        this.parser = new MobileParser();
    }

    public static MobileParser getParser(MobileLearnRepository repository) {
        return repository.parser;
    }

    public static MobileLearnRepository getInstance() {
        if (instance == null) {
            synchronized (MobileLearnRepository.class) {
                if (instance == null) {
                    instance = new MobileLearnRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the Call without starting it. ResultParserF reads the reply with parseMessage.
     */
    public Call<Result> saveTaskGroup(String name, String courseId) {
        String puid = AccountManager.getInstance().getAccount().getPuid();
        // A puid that StringUtils.isEmpty rejects is replaced by "" before being sent.
        if (StringUtils.isEmpty(puid)) {
            puid = "";
        }
        return ApiClient.authClient()
                .parser(new ResultParserF(this))
                .baseUrl(ApiConfig.DEFAULT_HOST)
                .create(TaskApi.class)
                .saveTask(name, courseId, puid);
    }

    /**
     * Unstarted Call to the fixed mobile-learning host for a caller-built URL; ClazzConverter
     * decodes the reply.
     */
    public Call<Result> fetchListing(String url) {
        return ApiClient.plainClient()
                .parser(new ClazzConverter(this))
                .baseUrl("https://mobile-learning.example/")
                .create(TaskApi.class)
                .loadResult(url);
    }

    /**
     * Same host and unstarted Call as fetchListing, but it uses TaskApi.reloadResult and
     * HomeworkResultConverter.
     */
    public Call<Result> fetchDetail(String url) {
        return ApiClient.plainClient()
                .parser(new HomeworkResultConverter(this))
                .baseUrl("https://mobile-learning.example/")
                .create(TaskApi.class)
                .reloadResult(url);
    }

    /**
     * Unlike CourseRepository.fetchCloudMedia, this goes through plainClient and sends puid, id
     * and volumeId, with no empty argument.
     */
    public LiveData<Resource2<CloudMediaResponse>> fetchCloudMedia(String id, String volumeId) {
        return ApiClient.plainClient()
                .interceptors(new Interceptor[]{new CloudDiskInterceptor()})
                .parser(new CloudMediaConverter(this))
                .baseUrl("https://cloud-disk.example/")
                .create(PanApi.class)
                .fetchCloudMedia(
                        AccountManager.getInstance().getAccount().getPuid(), id, volumeId);
    }

    /**
     * Sends the id to setBatchTaskStatus with a fixed second argument of -1.
     */
    public LiveData<Resource2<Result>> updateBatchStatus(String id) {
        return ApiClient.authClient()
                .parser(new ResultMessageConverter(this))
                .baseUrl(ApiConfig.DEFAULT_HOST)
                .create(TaskApi.class)
                .setBatchTaskStatus(id, -1);
    }

    /**
     * Same puid substitution as saveTaskGroup; the reply is also read with parseMessage
     * (ResultParserE).
     */
    public LiveData<Resource2<Result>> saveLive(String name, String courseId) {
        String puid = AccountManager.getInstance().getAccount().getPuid();
        if (StringUtils.isEmpty(puid)) {
            puid = "";
        }
        return ApiClient.authClient()
                .parser(new ResultParserE(this))
                .baseUrl(ApiConfig.DEFAULT_HOST)
                .create(TaskApi.class)
                .saveTaskLive(name, courseId, puid);
    }

    /**
     * The uid comes from the caller, not from AccountManager.
     */
    public LiveData<Resource2<Result>> asyncActiveLibData(String courseId, String uid, String classId) {
        return ApiClient.authClient()
                .parser(new StatusFlagsConverter(this))
                .baseUrl(ApiConfig.DEFAULT_HOST)
                .create(TaskApi.class)
                .asyncActiveLibData(courseId, uid, classId);
    }

    /**
     * Every other method here sets a parser; this builder sets none. It targets ALT_HOST and
     * yields a DataModel.
     */
    public LiveData<Resource2<DataModel>> updateClazzOrder(String courseId, String cpi, String ids) {
        return ApiClient.authClient()
                .baseUrl(ApiConfig.ALT_HOST)
                .create(TaskApi.class)
                .updateClazzOrder(courseId, cpi, ids);
    }

    /**
     * puid is passed exactly as read, without the empty-string substitution used in saveLive and
     * saveTaskGroup.
     */
    public LiveData<Resource2<Result>> fetchTeacherActive(String courseId, String classId, String mcode, String status) {
        String puid = AccountManager.getInstance().getAccount().getPuid();
        return ApiClient.authClient()
                .parser(new ResultParser(this))
                .baseUrl(ApiConfig.DEFAULT_HOST)
                .create(TaskApi.class)
                .getTeacherActiveList(courseId, classId, puid, mcode, status);
    }

    /**
     * tags is the literal "classId" joined straight to the class id with no separator: "42" gives
     * "classId42".
     */
    public LiveData<Resource2<Result>> fetchCircleTopicStats(String circleId, String bbsid, String classId) {
        String puid = AccountManager.getInstance().getAccount().getPuid();
        String tags = "classId" + classId;
        return ApiClient.authClient()
                .parser(new ResultParser(this))
                .baseUrl("https://group.example/")
                .create(TaskApi.class)
                .getUserCircleTopicStats(puid, circleId, bbsid, tags);
    }

    /**
     * The int id becomes its decimal string by concatenation, so 42 is sent as "42".
     */
    public LiveData<Resource2<Result>> fetchActiveData(int activeId) {
        return ApiClient.authClient()
                .parser(new ResultFlagsConverter(this))
                .baseUrl(ApiConfig.DEFAULT_HOST)
                .create(TaskApi.class)
                .getActiveData("" + activeId);
    }

    /**
     * The long id and int status go to setTaskStatus unconverted, through plainClient and the
     * mobile-learning host.
     */
    public LiveData<Resource2<Result>> updateTaskStatus(long activeId, int status) {
        return ApiClient.plainClient()
                .parser(new CourseConverter(this))
                .baseUrl("https://mobile-learning.example/")
                .create(TaskApi.class)
                .setTaskStatus(activeId, status);
    }

    /**
     * Issues the deleteTask call with the id; the reply is read with parseResult.
     */
    public LiveData<Resource2<Result>> deleteTaskGroup(String id) {
        return ApiClient.authClient()
                .parser(new ResultParserC(this))
                .baseUrl(ApiConfig.DEFAULT_HOST)
                .create(TaskApi.class)
                .deleteTask(id);
    }

    /**
     * Renames a task by id; ResultParserB reads the reply with parseResult.
     */
    public LiveData<Resource2<Result>> updateTask(String id, String name) {
        return ApiClient.authClient()
                .parser(new ResultParserB(this))
                .baseUrl(ApiConfig.DEFAULT_HOST)
                .create(TaskApi.class)
                .updateTask(id, name);
    }

    /**
     * Builds its AuthInterceptor from the application, lifecycleOwner and deferred, the same way
     * CourseRepository does.
     */
    public LiveData<Resource2<Result<List<ContactPersonInfo>>>> fetchContacts(String url, LifecycleOwner lifecycleOwner, ActionCallback deferred) {
        return ApiClient.plainClient()
                .interceptors(new Interceptor[]{
                        new AuthInterceptor(
                                ProtectionManager.getInstance().getApplication(),
                                lifecycleOwner,
                                deferred)})
                .parser(new ContactListConverter(this))
                .baseUrl(ApiConfig.ALT_HOST)
                .create(TaskApi.class)
                .fetchContacts(url);
    }

    /**
     * Sends an empty string first, then the puid, then the file id; PanInterceptor is added for this
     * request.
     */
    public LiveData<Resource2<Result>> fetchCloudItem(String fileId) {
        return ApiClient.plainClient()
                .interceptors(new Interceptor[]{new CloudDiskInterceptor()})
                .parser(new VideoObjectConverter(this))
                .baseUrl("https://cloud-disk.example/")
                .create(PanApi.class)
                .fetchCloudItem("", AccountManager.getInstance().getAccount().getPuid(), fileId);
    }

    /**
     * Each of the three sort methods sends the caller's data string unchanged; they differ only in
     * TaskApi endpoint and converter.
     */
    public LiveData<Resource2<Result>> sortActives(String data) {
        return ApiClient.authClient()
                .parser(new StudentStatusConverter(this))
                .baseUrl(ApiConfig.DEFAULT_HOST)
                .create(TaskApi.class)
                .moveActiveSort(data);
    }

    /**
     * ResultParserD reads this reply with parseResult.
     */
    public LiveData<Resource2<Result>> sortTaskGroups(String data) {
        return ApiClient.authClient()
                .parser(new ResultParserD(this))
                .baseUrl(ApiConfig.DEFAULT_HOST)
                .create(TaskApi.class)
                .moveTask(data);
    }

    public LiveData<Resource2<Result>> sortGroupActives(String data) {
        return ApiClient.authClient()
                .parser(new ResultStatusConverter(this))
                .baseUrl(ApiConfig.DEFAULT_HOST)
                .create(TaskApi.class)
                .moveGroupActiveSort(data);
    }

    /**
     * Uses ResultParser (parseResult), the same converter class as fetchTeacherActive and
     * fetchCircleTopicStats.
     */
    public LiveData<Resource2<Result>> moveTasksToGroup(String activeIds, String planId) {
        return ApiClient.authClient()
                .parser(new ResultParser(this))
                .baseUrl(ApiConfig.DEFAULT_HOST)
                .create(TaskApi.class)
                .moveActive(activeIds, planId);
    }

    /**
     * Packs the arguments into one query map, each under the key of its own name. The ints go in as
     * boxed Integers.
     */
    public LiveData<Resource2<Result<List<MissionListData>>>> fetchMissionList(String courseId, String classId, String uid, int status, int type, String mcode, int role) {
        // A HashMap keeps a null courseId, classId, uid or mcode as a null value instead of
        // dropping the key.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("courseId", courseId);
        params.put("classId", classId);
        params.put("uid", uid);
        params.put("status", status);
        params.put("type", type);
        params.put("mcode", mcode);
        params.put("role", role);
        return ApiClient.authClient()
                .parser(new MissionListConverter(this))
                .baseUrl(ApiConfig.DEFAULT_HOST)
                .create(TaskApi.class)
                .getMissionList(params);
    }


}
