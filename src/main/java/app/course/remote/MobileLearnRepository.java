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

/**
 * Builds the mobile-learning requests. Each method sets up its converter and interceptors per
 * call; converters reach the one shared MobileParser through getParser.
 */
public class MobileLearnRepository {
    public static volatile MobileLearnRepository instance;
    public final MobileParser parser;

    public MobileLearnRepository() {
        this.parser = new MobileParser();
    }

    public static MobileParser getParser(MobileLearnRepository repository) {
        return repository.parser;
    }

    /**
     * Lazily creates the shared instance. The second null check inside the lock stops two threads
     * that both saw null from each creating a repository.
     */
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
     * A puid for which isEmpty holds is sent as the empty string. The reply goes through
     * parseMessage (ResultParserF), not parseResult.
     */
    public Call<Result> fetchRemoteResult(String token, String id) {
        String puid = AccountManager.getInstance().getAccount().getPuid();
        if (StringUtils.isEmpty(puid)) {
            puid = "";
        }
        return ApiClient.authClient()
                .parser(new ResultParserF(this))
                .baseUrl(ApiConfig.DEFAULT_HOST)
                .create(TaskApi.class)
                .saveTask(token, id, puid);
    }

    public Call<Result> fetchListing(String id) {
        return ApiClient.plainClient()
                .parser(new ClazzConverter(this))
                .baseUrl("https://mobile-learning.example/")
                .create(TaskApi.class)
                .loadResult(id);
    }

    public Call<Result> fetchDetail(String id) {
        return ApiClient.plainClient()
                .parser(new HomeworkResultConverter(this))
                .baseUrl("https://mobile-learning.example/")
                .create(TaskApi.class)
                .reloadResult(id);
    }

    /**
     * Sends puid, id and volumeId in that order; PanInterceptor is added for this request only.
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
     * Always sends -1 as the batch status; the caller chooses only the id.
     */
    public LiveData<Resource2<Result>> updateBatchStatus(String id) {
        return ApiClient.authClient()
                .parser(new ResultMessageConverter(this))
                .baseUrl(ApiConfig.DEFAULT_HOST)
                .create(TaskApi.class)
                .setBatchTaskStatus(id, -1);
    }

    /**
     * Same puid substitution as fetchRemoteResult; the reply is also read with parseMessage
     * (ResultParserE).
     */
    public LiveData<Resource2<Result>> saveLive(String token, String id) {
        String puid = AccountManager.getInstance().getAccount().getPuid();
        if (StringUtils.isEmpty(puid)) {
            puid = "";
        }
        return ApiClient.authClient()
                .parser(new ResultParserE(this))
                .baseUrl(ApiConfig.DEFAULT_HOST)
                .create(TaskApi.class)
                .saveTaskLive(token, id, puid);
    }

    public LiveData<Resource2<Result>> asyncActiveLibData(String token, String abc, String def) {
        return ApiClient.authClient()
                .parser(new StatusFlagsConverter(this))
                .baseUrl(ApiConfig.DEFAULT_HOST)
                .create(TaskApi.class)
                .asyncActiveLibData(token, abc, def);
    }

    /**
     * No converter is set here, unlike every other call in this class, so the body is decoded by
     * ApiClient's default.
     */
    public LiveData<Resource2<DataModel>> fetchDataModel(String token, String sortFieldId, String ids) {
        return ApiClient.authClient()
                .baseUrl(ApiConfig.ALT_HOST)
                .create(TaskApi.class)
                .updateClazzOrder(token, sortFieldId, ids);
    }

    /**
     * puid is passed exactly as read, without the empty-string substitution used in saveLive and
     * fetchRemoteResult.
     */
    public LiveData<Resource2<Result>> fetchTeacherActive(String token, String abc, String def, String ghi) {
        String puid = AccountManager.getInstance().getAccount().getPuid();
        return ApiClient.authClient()
                .parser(new ResultParser(this))
                .baseUrl(ApiConfig.DEFAULT_HOST)
                .create(TaskApi.class)
                .getTeacherActiveList(token, abc, puid, def, ghi);
    }

    /**
     * ssd is the literal "classId" joined straight to def with no separator: def "42" gives
     * "classId42".
     */
    public LiveData<Resource2<Result>> fetchCircleTopicStats(String token, String abc, String def) {
        String puid = AccountManager.getInstance().getAccount().getPuid();
        String ssd = "classId" + def;
        return ApiClient.authClient()
                .parser(new ResultParser(this))
                .baseUrl("https://group.example/")
                .create(TaskApi.class)
                .getUserCircleTopicStats(puid, token, abc, ssd);
    }

    /**
     * The int is sent as its decimal string: 5 becomes "5".
     */
    public LiveData<Resource2<Result>> fetchActiveData(int activeId) {
        return ApiClient.authClient()
                .parser(new ResultFlagsConverter(this))
                .baseUrl(ApiConfig.DEFAULT_HOST)
                .create(TaskApi.class)
                .getActiveData("" + activeId);
    }

    public LiveData<Resource2<Result>> updateTaskStatus(long activeId, int status) {
        return ApiClient.plainClient()
                .parser(new CourseConverter(this))
                .baseUrl("https://mobile-learning.example/")
                .create(TaskApi.class)
                .setTaskStatus(activeId, status);
    }

    /**
     * Issues the deleteTask call with the token; the reply is read with parseResult.
     */
    public LiveData<Resource2<Result>> fetchResult(String token) {
        return ApiClient.authClient()
                .parser(new ResultParserC(this))
                .baseUrl(ApiConfig.DEFAULT_HOST)
                .create(TaskApi.class)
                .deleteTask(token);
    }

    public LiveData<Resource2<Result>> updateTask(String token, String id) {
        return ApiClient.authClient()
                .parser(new ResultParserB(this))
                .baseUrl(ApiConfig.DEFAULT_HOST)
                .create(TaskApi.class)
                .updateTask(token, id);
    }

    /**
     * lifecycleOwner and deferred are handed to an AuthInterceptor created for this request only.
     */
    public LiveData<Resource2<Result<List<ContactPersonInfo>>>> fetchContacts(String token, LifecycleOwner lifecycleOwner, ActionCallback deferred) {
        return ApiClient.plainClient()
                .interceptors(new Interceptor[]{
                        new AuthInterceptor(
                                ProtectionManager.getInstance().getApplication(),
                                lifecycleOwner,
                                deferred)})
                .parser(new ContactListConverter(this))
                .baseUrl(ApiConfig.ALT_HOST)
                .create(TaskApi.class)
                .fetchContacts(token);
    }

    /**
     * Sends an empty string first, then the puid, then the token; PanInterceptor is added for this
     * request.
     */
    public LiveData<Resource2<Result>> fetchCloudItem(String token) {
        return ApiClient.plainClient()
                .interceptors(new Interceptor[]{new CloudDiskInterceptor()})
                .parser(new VideoObjectConverter(this))
                .baseUrl("https://cloud-disk.example/")
                .create(PanApi.class)
                .fetchCloudItem("", AccountManager.getInstance().getAccount().getPuid(), token);
    }

    public LiveData<Resource2<Result>> fetchSummary(String token) {
        return ApiClient.authClient()
                .parser(new StudentStatusConverter(this))
                .baseUrl(ApiConfig.DEFAULT_HOST)
                .create(TaskApi.class)
                .moveActiveSort(token);
    }

    public LiveData<Resource2<Result>> fetchMissionItem(String token) {
        return ApiClient.authClient()
                .parser(new ResultParserD(this))
                .baseUrl(ApiConfig.DEFAULT_HOST)
                .create(TaskApi.class)
                .moveTask(token);
    }

    public LiveData<Resource2<Result>> fetchStatus(String token) {
        return ApiClient.authClient()
                .parser(new ResultStatusConverter(this))
                .baseUrl(ApiConfig.DEFAULT_HOST)
                .create(TaskApi.class)
                .moveGroupActiveSort(token);
    }

    public LiveData<Resource2<Result>> fetchPair(String token, String id) {
        return ApiClient.authClient()
                .parser(new ResultParser(this))
                .baseUrl(ApiConfig.DEFAULT_HOST)
                .create(TaskApi.class)
                .moveActive(token, id);
    }

    /**
     * Packs the arguments into one query map under fixed keys: token as courseId, id as classId,
     * abc as uid, ghi as status, jkl as type, mno as mcode, pqr as role. The ints go in as boxed
     * Integers.
     */
    public LiveData<Resource2<Result<List<MissionListData>>>> fetchMissionList(String token, String id, String abc, int ghi, int jkl, String mno, int pqr) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("courseId", token);
        params.put("classId", id);
        params.put("uid", abc);
        params.put("status", ghi);
        params.put("type", jkl);
        params.put("mcode", mno);
        params.put("role", pqr);
        return ApiClient.authClient()
                .parser(new MissionListConverter(this))
                .baseUrl(ApiConfig.DEFAULT_HOST)
                .create(TaskApi.class)
                .getMissionList(params);
    }


}
