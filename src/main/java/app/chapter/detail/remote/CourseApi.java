/*
 * Retrofit declarations for course, chapter, authority and job-node requests. Methods annotated
 * with @Url take the whole address as an argument, so each caller picks the endpoint. getStatus
 * and getVersion return Call objects that VersionChecker executes synchronously; the rest return
 * LiveData of Resource2, which needs a matching call adapter on the Retrofit instance.
 */
package app.chapter.detail.remote;

import android.arch.lifecycle.LiveData;

import app.core.course.config.api.FolderResult;
import reader.epub.ui.Resource2;

import com.elnoren.misavio.aphone.ui.chapter.detail.bean.Course2;
import com.elnoren.misavio.aphone.ui.chapter.detail.bean.Knowledge2;
import com.elnoren.mobile.misavio.CourseAuthority;
import com.fanzhou.loader.SimpleData;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 远程网络接口定义
 */
public interface CourseApi {

    /**
     * 课程课时状态
     */
    @GET
    Call<FolderResult> getStatus(@Url String url);

    /**
     * 课程课时版本
     */
    @GET
    Call<String> getVersion(@Url String url);

    /**
     * 章节权限
     */
    @GET
    LiveData<Resource2<List<CourseAuthority>>> getAuthorities(@Url String url);

    /**
     * 作业节点数据
     */
    @POST("job/myjobsnodesmap")
    @FormUrlEncoded
    LiveData<Resource2<List<Knowledge2>>> getJobNodesMap(@FieldMap Map<String, String> map);

    @GET
    LiveData<Resource2<SimpleData>> getResourceData(@Url String url);

    /**
     * 获取课程数据
     */
    @GET
    LiveData<Resource2<Course2>> getCourse(@Url String url);

    /**
     * isAccessible, isCourseFinished and isChapterLocked each return a Boolean in Resource2, with
     * the question carried entirely by the URL passed in.
     */
    @GET
    LiveData<Resource2<Boolean>> isAccessible(@Url String url);

    @GET
    LiveData<Resource2<String>> getNodeId(@Url String url);

    /**
     * 获取Knowledge数据
     */
    @GET
    LiveData<Resource2<Knowledge2>> getKnowledge(@Url String url);

    @GET
    LiveData<Resource2<String>> getCourseStatus(@Url String url);

    @GET
    LiveData<Resource2<Boolean>> isCourseFinished(@Url String url);

    @GET
    LiveData<Resource2<Boolean>> isChapterLocked(@Url String url);
}
