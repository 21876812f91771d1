/*
 * Keeps one lazily created instance that sends group and class queries and returns each reply as
 * LiveData of Resource2 wrapping a Result. Every method builds a fresh client and attaches a new
 * callback constructed with this repository. The static getParser gives holders of the repository
 * access to its GroupResultParser field. Methods that need the current user read the puid from
 * AccountManager at call time, so each request reflects the account active at that moment. Most
 * calls go to COURSE_API_HOST; queryGroupList uses a separate fixed host.
 */
package app.course.remote;

import app.ApiUrls;

import android.arch.lifecycle.LiveData;

import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;

import app.protect.network.ApiClient;
import reader.epub.ui.Resource2;
import app.teaching.CourseApi;
import app.config.ApiConfig;

public class GroupRepository {
    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    public static volatile GroupRepository instance;
    /**
     * Created once per repository instance. Because the repository is a singleton, all of its
     * callers share this one parser.
     */
    public GroupResultParser parser = new GroupResultParser();

    public static GroupResultParser getParser(GroupRepository repository) {
        return repository.parser;
    }

    public static GroupRepository getInstance() {
        if (instance == null) {
            synchronized (GroupRepository.class) {
                if (instance == null) {
                    instance = new GroupRepository();
                }
            }
        }
        return instance;
    }

    public LiveData<Resource2<Result>> queryGroup(String url, String name){
        String finalPath = ApiConfig.getQueryGroupUrl(url, name);
        return ApiClient.createDefault().parser(new GroupQueryCallback(this))
                .baseUrl(ApiConfig.COURSE_API_HOST)
                .create(CourseApi.class)
                .fetchRecord(finalPath);
    }

    /**
     * The account puid is added as the third argument, so callers pass only the course and class
     * ids.
     */
    public LiveData<Resource2<Result>> queryActiveTaskList(String courseId, String classId) {
        String uuid = AccountManager.getInstance().getAccount().getPuid();
        return ApiClient.createDefault().parser(new GroupMembersCallback(this))
                .baseUrl(ApiConfig.COURSE_API_HOST)
                .create(CourseApi.class)
                .getActiveTaskList(courseId, classId, uuid);
    }
    /**
     * The reply is read by ClazzQueryCallback, and the current account's puid goes along with
     * activeId.
     */
    public LiveData<Resource2<Result>> updateIsLook(String activeId) {
        String uuid = AccountManager.getInstance().getAccount().getPuid();
        return ApiClient.createDefault().parser(new ClazzQueryCallback(this))
                .baseUrl(ApiConfig.COURSE_API_HOST)
                .create(CourseApi.class)
                .updateIsLook(activeId, uuid);
    }

    /**
     * Calls isUpCourse with tpid and chartId, and the reply is parsed by ClazzMembersCallback.
     */
    public LiveData<Resource2<Result>> queryClazzMembers(String tpid, String chartId) {
        return ApiClient.createDefault().parser(new ClazzMembersCallback(this))
                .baseUrl(ApiConfig.COURSE_API_HOST)
                .create(CourseApi.class)
                .isUpCourse(tpid, chartId);
    }

    /**
     * The id argument is built from the literal text classId joined to classId with no separator.
     * For example, classId 42 gives classId42. The second argument is an empty string, and both
     * the caller's uuid and the account puid are passed.
     */
    public LiveData<Resource2<Result>> queryGroupList(String url,String classId, String uuid){
        String puid = AccountManager.getInstance().getAccount().getPuid();
        String finalUrl =  ApiUrls.getGroupListUrl(
                puid, "", uuid, "classId"+classId);
        // This request goes to a separate group host through fetchNotice, not to COURSE_API_HOST.
        return ApiClient.createDefault().parser(new GroupListCallback(this))
                .baseUrl("http://group.example/")
                .create(CourseApi.class)
                .fetchNotice(finalUrl);

    }
}
