/*
 * Keeps one lazily created instance that sends mission and task requests through ClassApiService
 * and returns each reply as LiveData of Resource2 wrapping a Result. Every method builds a new
 * client and attaches a fresh callback given this instance. The callbacks reach the single
 * ResultParser2 through getParser, so every reply is parsed by one shared object. Requests go
 * either to a fixed host via ApiClient.create, or to CLASS_API_HOST via ApiClient.createDefault.
 * The callback chosen decides which parse method runs; for example, postMission uses
 * parseSaveResult while postMissionData uses parseGroupActive.
 */
package app.course.remote;

import android.arch.lifecycle.LiveData;

import com.fanzhou.loader.Result;

import java.util.HashMap;

import app.protect.network.ApiClient;
import reader.epub.ui.Resource2;
import app.common.api.ClassApiService;
import app.mobile.classes.api.ClassApiUrls;
import app.config.ApiConfig;

public class MissionApi {
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile MissionApi instance;
    /**
     * Shared by every callback built here. ResultParser2 has no fields, so concurrent replies
     * share no mutable state through it.
     */
    public final ResultParser2 parser = new ResultParser2();

    public static ResultParser2 getParser(MissionApi api) {
        return api.parser;
    }

    public static MissionApi getInstance() {
        if (instance == null) {
            synchronized (MissionApi.class) {
                if (instance == null) {
                    instance = new MissionApi();
                }
            }
        }
        return instance;
    }

    /**
     * The reply is read by parseTaskStatus, which maps the whole body to a MissionTask only when
     * status is 1.
     */
    public LiveData<Resource2<Result>> fetchMissionTask(String url) {
        return ApiClient.create()
                .parser(new TaskStatusCallback(this))
                .baseUrl("https://mobilelearn.example/")
                .create(ClassApiService.class)
                .qaGet(url);
    }

    /**
     * The params map is posted as given. parseStatus returns only a status and message, never
     * data.
     */
    public LiveData<Resource2<Result>> postMissionStatus(String url, HashMap<String, Object> params) {
        return ApiClient.create()
                .parser(new StatusCallback(this))
                .baseUrl("https://mobilelearn.example/")
                .create(ClassApiService.class)
                .qaPost(url,params);
    }

    /**
     * The path is built from classId and taskcontinfo. The reply is read as a TData of
     * EditorDataInfoList.
     */
    public LiveData<Resource2<Result>> fetchEditorData(String classId, String taskcontinfo) {
        String finalPath = ClassApiUrls.getEditorDataUrl(classId, taskcontinfo);
        return ApiClient.createDefault()
                .parser(new DataParseCallback(this))
                .baseUrl(ApiConfig.CLASS_API_HOST)
                .create(ClassApiService.class)
                .qaGet(finalPath);
    }

    /**
     * taskType 1 picks getTaskDataUrl, and any other value picks getTaskUrl. For example,
     * fetchTask(2, url) uses getTaskUrl, and TaskTypeCallback then reads the status/messages
     * layout.
     */
    public LiveData<Resource2<Result>> fetchTask(int taskType, String url) {
        String finalPath = taskType == 1 ? ApiConfig.getTaskDataUrl(url) : ApiConfig.getTaskUrl(url);
        return ApiClient.create()
                .parser(new TaskTypeCallback(this, taskType))
                .baseUrl("https://mobilelearn.example/")
                .create(ClassApiService.class)
                .qaGet(finalPath);
    }

    /**
     * parseMissionTask unwraps a MissionTask from the data field only when result is 1.
     */
    public LiveData<Resource2<Result>> fetchMission(String url) {
        return ApiClient.create()
                .parser(new MissionTaskCallback(this))
                .baseUrl("https://mobilelearn.example/")
                .create(ClassApiService.class)
                .qaGet(url);
    }


    /**
     * Uses CLASS_API_HOST, and parseSaveResult reads a boolean status.
     */
    public LiveData<Resource2<Result>> postMission(String url, HashMap<String, Object> params) {
        return ApiClient.createDefault()
                .parser(new SaveCallback(this))
                .baseUrl(ApiConfig.CLASS_API_HOST)
                .create(ClassApiService.class)
                .qaPost(url,params);
    }
    /**
     * The reply is read by parseGroupActive, so a success always carries a GroupActiveData.
     */
    public LiveData<Resource2<Result>> postMissionData(String url, HashMap<String, Object> params) {
        return ApiClient.create()
                .parser(new SaveResultCallback(this))
                .baseUrl("https://mobilelearn.example/")
                .create(ClassApiService.class)
                .qaPost(url,params);
    }

    /**
     * The reply is read by parseSimple, which keeps only a status and a message.
     */
    public LiveData<Resource2<Result>> postMissionList(String url, HashMap<String, Object> params) {
        return ApiClient.create()
                .parser(new SimpleCallback(this))
                .baseUrl("https://mobilelearn.example/")
                .create(ClassApiService.class)
                .qaPost(url,params);
    }
}
