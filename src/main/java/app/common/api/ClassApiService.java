package app.common.api;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.mobile.note.TListData;
import com.fanzhou.loader.ListData;
import android.arch.lifecycle.LiveData;

import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.misavio.model.CourseHasScreenPptResponse;
import com.elnoren.mobile.misavio.CourseAuthority;
import com.elnoren.mobile.misavio.ClassTaskData;
import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.elnoren.mobile.misavio.model.CourseMoocSwitchResponse;
import com.elnoren.mobile.misavio.model.CourseWeightResponse;
import com.elnoren.mobile.misavio.model.CreatePptFolderResponse;
import com.elnoren.mobile.misavio.model.SyncClassRoomResponse;
import com.elnoren.mobile.misavio.model.TeacherCourseManageResponse;
import com.elnoren.mobile.resource.CourseQrCode;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.SimpleData;

import java.util.List;
import java.util.Map;

import reader.epub.ui.Resource2;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The class and course service: plain GETs and form POSTs on a full URL, and the study records by
 * id. The reply is read by the parser of the client that creates it.
 */
public interface ClassApiService {

    @GET
    LiveData<Resource2<Knowledge>> fetchRaw(@Url String url);

    @GET
    LiveData<Resource2<Result>> fetchByUrl(@Url String url);

    @POST
    @FormUrlEncoded
    LiveData<Resource2<Result>> post(@Url String url, @FieldMap Map<String, Object> params);

    @GET
    LiveData<Resource2<Result>> qaGet(@Url String url);

    @POST
    @FormUrlEncoded
    LiveData<Resource2<Result>> qaPost(@Url String url, @FieldMap Map<String, Object> params);

    @GET
    Call<String> requestUrl(@Url String url);

    @GET
    LiveData<Resource2<Result>> getQueryResult(@Url String url);

    @GET
    Call<List<CourseAuthority>> getCourseAuthority(@Url String url);

    @GET
    LiveData<Resource2<Result>> getNotices(@Url String url);

    @GET
    LiveData<Resource2<Result>> getTaskList(@Url String url);

    @GET
    LiveData<Resource2<CourseQrCode>> getClassQrCode(@Url String url);

    @GET
    Call<CourseQrCode> getClassQrCodeCall(@Url String url);

    @POST
    @FormUrlEncoded
    LiveData<Resource2<SyncClassRoomResponse>> syncClassRoom(@Url String url, @FieldMap Map<String, Object> params);

    @GET("gas/coursebase")
    LiveData<Resource2<CourseBaseResponse>> getCourseBase(@Query("courseid") String courseId,
            @Query("clazzid") String clazzId, @Query("lastpos") String lastPos);

    @POST("attendance/submit")
    @FormUrlEncoded
    Call<Result> submitAttendance(@Field("fid") String fid, @Field("activeId") String activeId,
            @Field("puid") String puid, @Field("uid") String uid, @Field("type") int type,
            @Field("enc") String qrEnc);

    @GET("api/study/record")
    LiveData<Resource2<Result>> fetchStudyById(@Query("id") long id);

    @GET("api/record/get")
    LiveData<Resource2<Result>> fetchById(@Query("id") long id);

    @GET("api/record/delete")
    LiveData<Resource2<Result>> deleteById(@Query("id") long id);

    @GET
    Call<Result> getMyCourseList(@Url String url);

    @GET
    Call<Result> getFolderItems(@Url String url);

    @GET("gas/course/items")
    Call<CourseBaseResponse> getCourseItems(@Query("courseId") String courseId, @Query("cpi") String cpi,
                                            @Query("puid") String puid, @Query("view") int view, @Query("personId") String personId);

    @GET("gas/excellentcourse")
    Call<CourseBaseResponse> getExcellentCourse(@Query("courseId") String courseId);

    @GET
    Call<Boolean> fetchMyCourseState(@Url String url);

    @FormUrlEncoded
    @POST("gas/mycourse/submit")
    Call<CourseBaseResponse> submitMyCourseIds(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("gas/mycourse/catalog")
    Call<CourseBaseResponse> submitCatalogCourses(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("gas/mycourse/order")
    Call<Result> saveCourseOrder(@FieldMap Map<String, String> fields);

    /** Sticks (topsign 1) or unsticks a course or course folder in the user's list. */
    @FormUrlEncoded
    @POST("gas/mycourse/top")
    Call<Result> stickCourse(@FieldMap Map<String, String> fields);

    /** Renames the course folder of key. */
    @FormUrlEncoded
    @POST("gas/mycourse/folder")
    Call<Result> renameCourseFolder(@FieldMap Map<String, String> fields);

    /** Takes a course, or a course folder, out of the user's list. */
    @FormUrlEncoded
    @POST("gas/mycourse/delete")
    Call<Result> deleteCourse(@FieldMap Map<String, String> fields);

    /** A page of a class group's students (CourseUrls.getStudentListUrl or getSearchUrl). */
    @GET
    LiveData<Resource2<Result>> getStudentList(@Url String url);

    @GET("teachingClassManage/getStudentIntegral")
    LiveData<CourseBaseResponse> getStudentIntegral(@Query("courseid") String courseId, @Query("clazzid") String clazzId,
            @Query("uid") String uid, @Query("time") long time);

    @GET("teachingClassManage/deleteStudent")
    LiveData<Resource2<CourseBaseResponse>> deleteStudent(@Query("courseid") String courseId, @Query("clazzid") String clazzId,
            @Query("personid") String personId);

    @FormUrlEncoded
    @POST("teachingClassManage/updateGroupMember")
    LiveData<Resource2<CourseBaseResponse>> updateGroupMember(@Field("clazzid") String clazzId, @Field("courseid") String courseId,
            @Field("type") String type, @Field("memberInfo") String memberInfo);

    @GET("teachingClassManage/moveOutTeacher")
    LiveData<Resource2<CourseBaseResponse>> moveOutTeacher(@Query("courseid") String courseId, @Query("uid") String uid);

    @FormUrlEncoded
    @POST("teachingClassManage/addIntegral")
    LiveData<Resource2<CourseBaseResponse>> addIntegral(@Field("clazzid") String clazzId, @Field("courseid") String courseId,
            @Field("puid") String puid, @Field("uid") String uid, @Field("integral") String integral);

    @GET("teachingClassManage/deleteStudents")
    LiveData<Resource2<CourseBaseResponse>> deleteStudents(@Query("courseid") String courseId,
            @Query("clazzid") String clazzId, @Query("personids") String personIds);

    /** The class's name, member count and groups; from "t" for a teacher. */
    @GET("teachingClassManage/getClassManageInfo")
    LiveData<Resource2<Result>> getClassManageInfo(@Query("courseid") String courseId, @Query("clazzid") String clazzId,
            @Query("from") String from);

    /** The class's groups, the contact picker's targets (ContactSelectFragment). */
    @GET("teachingClassManage/getClassManageInfo")
    LiveData<Resource2<Result<ListData>>> getContactTargets(@Query("courseid") String courseId, @Query("clazzid") String clazzId,
            @Query("from") String from);

    /** The class's persons of a group, or those of the given uids, as contacts. */
    @GET("teachingClassManage/getPersons")
    LiveData<Resource2<TListData<ContactPersonInfo>>> getContactPersons(@Query("courseid") String courseId,
            @Query("clazzid") String clazzId, @Query("groupid") String groupId, @Query("uids") String uids);

    /** Publishes a topic discussion to the class as an in-class activity (ClassTopicDiscussionActivity). */
    @FormUrlEncoded
    @POST("ppt/activeAPI/createTopic")
    LiveData<Resource2<Result>> createTopicDiscussion(@Field("courseid") String courseId, @Field("classId") String clazzId,
            @Field("title") String title, @Field("content") String content, @Field("images") String images);

    @GET("teachingClassManage/addGroupMembers")
    LiveData<Resource2<CourseBaseResponse>> addGroupMembers(@Query("courseid") String courseId,
            @Query("clazzid") String clazzId, @Query("uids") String uids, @Query("groupid") long groupId);

    @GET
    LiveData<Resource2<Result>> getStudents(@Url String url);

    /** The class's students in one of the roster's orders (sorttype 2 number, 1 score, 0 score descending). */
    @GET("teachingClassManage/getStudentList")
    LiveData<Resource2<Result>> getClassStudents(@Query("courseid") String courseId, @Query("clazzid") String clazzId,
            @Query("groupid") String groupId, @Query("page") int page, @Query("pageSize") int pageSize,
            @Query("sorttype") int sortType, @Query("keyword") String keyword);

    @GET("teachingClassManage/createGroup")
    Call<Result> createGroup(@Query("courseid") String courseId, @Query("clazzid") String clazzId,
            @Query("groupname") String groupName);

    @GET("teachingClassManage/renameGroup")
    LiveData<Resource2<Result>> renameGroup(@Query("courseid") String courseId, @Query("clazzid") String clazzId,
            @Query("groupid") long groupId, @Query("groupname") String groupName);

    @GET("teachingClassManage/deleteGroup")
    LiveData<Resource2<CourseBaseResponse>> deleteGroup(@Query("courseid") String courseId,
            @Query("clazzid") String clazzId, @Query("groupid") long groupId);

    /** Whether the class's classroom screen shows a PPT now. */
    @GET("class/screen/ppt")
    Call<CourseHasScreenPptResponse> checkScreenPpt(@Query("classId") String classId);

    /** The course's PPTs and folders in a folder ("" for the top). */
    @GET("ppt/courseware/list")
    LiveData<Resource2<ClassTaskData>> getCoursewares(@Query("courseId") String courseId, @Query("folderId") String folderId);

    /** A page of a folder's PPTs (the other PPT list, CourseListFragment2), pinned ones first. */
    @GET("ppt/courseware/list")
    LiveData<Resource2<ClassTaskData>> getCoursewarePage(@Query("courseId") String courseId, @Query("folderId") String folderId,
            @Query("page") int page, @Query("pageSize") int pageSize);

    /** Pins a PPT or folder (top 1), or unpins it (top 0). */
    @GET("ppt/courseware/top")
    LiveData<Resource2<CourseBaseResponse>> stickCourseware(@Query("courseId") String courseId, @Query("id") String id,
            @Query("top") int top);

    /** Updates a PPT from its file. */
    @GET("ppt/courseware/update")
    Call<Result> updateCourseware(@Query("courseId") String courseId, @Query("id") String id);

    @GET("ppt/courseware/rename")
    LiveData<Resource2<CourseBaseResponse>> renameCourseware(@Query("courseId") String courseId, @Query("id") String id,
            @Query("name") String name);

    @GET("ppt/courseware/delete")
    LiveData<Resource2<CourseBaseResponse>> deleteCourseware(@Query("courseId") String courseId, @Query("id") String id);

    /** Moves the PPTs or folders (ids, comma-separated) into the folder ("" for the top). */
    @GET("ppt/courseware/move")
    LiveData<Resource2<CourseBaseResponse>> moveCourseware(@Query("courseId") String courseId, @Query("ids") String ids,
            @Query("folderId") String folderId);

    /** The entries (ids, comma-separated) in this order, in the places they held. */
    @GET("ppt/courseware/order")
    LiveData<Resource2<CourseBaseResponse>> orderCourseware(@Query("courseId") String courseId, @Query("ids") String ids);

    /** A new folder of that name in the folder ("" for the top). */
    @GET("ppt/courseware/createFolder")
    LiveData<Resource2<CreatePptFolderResponse>> createPptFolder(@Query("courseId") String courseId,
            @Query("folderId") String folderId, @Query("name") String name);

    /** A cloud disk file (its object id and name) as a PPT of the folder ("" for the top). */
    @GET("ppt/courseware/addCloud")
    LiveData<Resource2<CourseBaseResponse>> addCloudCourseware(@Query("courseId") String courseId, @Query("folderId") String folderId,
            @Query("objectId") String objectId, @Query("name") String name);

    @GET("ppt/courseware/copy")
    LiveData<Resource2<CourseBaseResponse>> copyCourseware(@Query("courseId") String courseId, @Query("id") String id);

    /** The teacher's missions (his classes' activities, as attachments) of one state: 0 not begun, 1 running, 2 ended. */
    @GET("ppt/taskAPI/getTeacherMissions")
    LiveData<Resource2<Result>> getTeacherMissions(@Query("puid") String puid, @Query("status") int status, @Query("page") int page);

    /** A class's missions of one state, under the course's task groups (missionGroup, missionList). */
    @GET("ppt/taskAPI/getMissionGroups")
    LiveData<Resource2<Result>> getMissionGroups(@Query("courseId") String courseId, @Query("classId") String classId,
            @Query("status") int status);

    /** A course's task plans (its mission groups: id, name, sort), in their order. */
    @GET("ppt/taskAPI/tplist")
    LiveData<Resource2<Result>> getTaskPlans(@Query("courseId") String courseId);

    /** A page of the course's activity library; activeTypes (comma-separated) and timeType filter it. */
    @GET("ppt/taskAPI/getActiveLib")
    LiveData<Resource2<Result>> getActiveLib(@Query("courseId") String courseId, @Query("page") int page,
            @Query("pageSize") int pageSize, @Query("activeTypes") String activeTypes, @Query("timeType") int timeType);

    @GET("ppt/taskAPI/delActiveLib")
    LiveData<Resource2<SimpleData>> deleteActiveLib(@Query("aid") long activeId);

    /** The course's grade weights, for all its classes ("0") or one. */
    @GET("gas/courseweight")
    LiveData<Resource2<CourseWeightResponse>> getCourseWeight(@Query("courseid") String courseId, @Query("clazzid") String clazzId);

    /** Saves the weights: data holds each item's name and proportion. */
    @FormUrlEncoded
    @POST("gas/courseweight/save")
    LiveData<Resource2<CourseBaseResponse>> saveCourseWeight(@Field("courseid") String courseId, @Field("clazzid") String clazzId,
            @Field("data") String data);

    @GET("gas/coursemanage")
    LiveData<Resource2<TeacherCourseManageResponse>> getCourseManage(@Query("courseid") String courseId);

    @POST("gas/coursemanage/mooc")
    @FormUrlEncoded
    LiveData<Resource2<CourseMoocSwitchResponse>> switchMooc(@Field("courseid") String courseId, @Field("apply") int apply);

    @GET
    LiveData<Resource2<List<CourseAuthority>>> getCourseAuthorities(@Url String url);
}
