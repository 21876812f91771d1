package app.core.course.api.data;

import android.content.Context;

import com.android.common.utils.HttpUtils;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.common.json.GsonHolder;
import app.config.ApiConfig;
import app.course.ui.CourseHelper;
import com.elnoren.misavio.common.model.Lesson;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.to.TDataListOld;
import com.google.gson.reflect.TypeToken;
import app.core.course.config.api.FolderResult;

/**
 * Blocking course requests, run off the main thread. An answer the server marks as failed goes to
 * the caller's callback as it came.
 */
public class FolderApi {

    public interface ResultCallback {
        void onResult(JSONObject result, boolean flag);
    }

    /** The classes the user is a student of, each with its course; null when the request fails. */
    public static ArrayList<Clazz> getClazzList(Context context, String puid, ResultCallback callback) {
        JSONObject json = get(ApiConfig.COURSE_BASE_URL + "gas/clazzperson?userid=" + puid
                + "&view=json&fields=clazz.fields(id,name,course)", callback);
        if (json == null) {
            return null;
        }
        ArrayList<Clazz> list = new ArrayList<>();
        JSONArray data = json.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject clazz = data.optJSONObject(i).optJSONObject("clazz");
            if (clazz != null) {
                list.add(GsonHolder.get().fromJson(clazz.toString(), Clazz.class));
            }
        }
        return list;
    }

    /** The user's class whose group (bbsid) is gid, with its course; null when there is none. */
    public static Clazz getClazz(Context context, String gid, String puid, ResultCallback callback) {
        ArrayList<Clazz> list = getClazzList(context, puid, callback);
        for (int i = 0; list != null && i < list.size(); i++) {
            if (gid != null && gid.equals(list.get(i).bbsid)) {
                return list.get(i);
            }
        }
        return null;
    }

    public static Course fetchCourse(Context context, String courseId, ResultCallback callback) {
        JSONObject json = get(ApiConfig.COURSE_BASE_URL + "gas/course?id=" + courseId
                + "&fields=id,name,bbsid,imageurl,teacherfactor,objectid,clazz.fields(id,name,chatid,bbsid)&view=json", callback);
        return json == null ? null : CourseHelper.parseCourseJson(json.toString());
    }

    public static Clazz fetchClazzDetail(Context context, String courseId, String clazzId, ResultCallback callback) {
        JSONObject json = get(ApiConfig.COURSE_BASE_URL + "gas/clazz?id=" + clazzId + "&courseid=" + courseId
                + "&fields=id,bbsid,chatid,name,isfiled&view=json", callback);
        return json == null ? null : CourseHelper.parseClazzJson(json.toString());
    }

    /** The courses the user teaches, each with its classes; null when the request fails. */
    public static ArrayList<Course> getCourseList(Context context, String puid, ResultCallback callback) {
        JSONObject json = get(ApiConfig.COURSE_BASE_URL + "gas/course?userid=" + puid
                + "&isteachcourse=true&fields=id,name,teacherfactor,clazz.fields(id,name,studentcount)&view=json", callback);
        if (json == null) {
            return null;
        }
        ArrayList<Course> list = new ArrayList<>();
        JSONArray data = json.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject wrapped = new JSONObject();
            try {
                wrapped.put("data", new JSONArray().put(data.optJSONObject(i)));
            } catch (JSONException e) {
                continue;
            }
            list.add(CourseHelper.parseCourseJson(wrapped.toString()));
        }
        return list;
    }

    /**
     * Reads the chapters of the class's course into clazz.course once, then the class's locks (the
     * job map's openlock) onto them, and sets how each chapter shows. The list stays the same
     * object, so a list view showing it keeps its rows.
     */
    public static void updateStatus(Context context, Clazz clazz, ResultCallback callback) {
        String puid = AccountManager.getInstance().getAccount().getPuid();
        if (clazz.course.chapterList == null) {
            clazz.course.chapterList = getChapterList(context, clazz.course.id, callback);
            if (clazz.course.chapterList == null) {
                return;
            }
        }
        StringBuilder nodes = new StringBuilder();
        for (Knowledge knowledge : clazz.course.chapterList) {
            nodes.append(nodes.length() == 0 ? "" : ",").append(knowledge.id);
        }
        JSONObject jobs = get(ApiConfig.COURSE_BASE_URL + "job/myjobsnodesmap?userid=" + puid + "&clazzid=" + clazz.id
                + "&courseid=" + clazz.course.id + "&nodes=" + nodes + "&view=json", callback);
        for (Knowledge knowledge : clazz.course.chapterList) {
            JSONObject counters = jobs == null ? null : jobs.optJSONObject(knowledge.id);
            if (counters != null) {
                knowledge.openlock = counters.optInt("openlock");
                knowledge.jobUnfinishedCount = counters.optInt("unfinishcount");
                knowledge.clickcount = counters.optInt("clickcount");
            }
        }
        clazz.course.calShowStatus(clazz);
    }

    /** The course's chapters in their order; null when the request fails. */
    public static ArrayList<Knowledge> getChapterList(Context context, String courseId, ResultCallback callback) {
        String puid = AccountManager.getInstance().getAccount().getPuid();
        JSONObject json = get(ApiConfig.COURSE_BASE_URL + "gas/course?id=" + courseId + "&userid=" + puid
                + "&fields=id,name,knowledge.fields(id,name,label,layer)&view=json", callback);
        JSONArray data = json == null ? null : json.optJSONArray("data");
        JSONObject knowledgeObj = data == null || data.length() == 0 ? null : data.optJSONObject(0).optJSONObject("knowledge");
        JSONArray chapters = knowledgeObj == null ? null : knowledgeObj.optJSONArray("data");
        if (chapters == null) {
            return null;
        }
        ArrayList<Knowledge> list = new ArrayList<>();
        for (int i = 0; i < chapters.length(); i++) {
            list.add(GsonHolder.get().fromJson(chapters.optJSONObject(i).toString(), Knowledge.class));
        }
        return list;
    }

    /** The lesson plans of the course for the signed-in teacher; null when the request fails. */
    public static TDataListOld<Lesson> getLessonList(Context context, ResultCallback callback, Course course) {
        String url = String.format(ApiConfig.getLessonListUrl(),
                AccountManager.getInstance().getAccount().getPuid(), course.id);
        JSONObject json = get(url, callback);
        return json == null ? null : GsonHolder.get().<TDataListOld<Lesson>>fromJson(json.toString(),
                new TypeToken<TDataListOld<Lesson>>() { }.getType());
    }

    /** The activities of a live lesson (bsId), in their order; null when the request fails. */
    public static ArrayList<com.elnoren.misavio.common.model.LessonActive> getActiveList(Context context, int bsId) {
        JSONObject json = get(String.format(ApiConfig.getActiveListUrl(1), bsId, "0"), null);
        JSONArray list = json == null ? null : json.optJSONArray("data");
        return list == null ? null : GsonHolder.get().<ArrayList<com.elnoren.misavio.common.model.LessonActive>>fromJson(list.toString(),
                new TypeToken<ArrayList<com.elnoren.misavio.common.model.LessonActive>>() { }.getType());
    }

    /** The answer about a live lesson's students online (status, messages, data), or null. */
    public static String getStudentCountJson(Context context, int bsId) {
        return HttpUtils.getText(String.format(ApiConfig.getStudentCountUrl(), bsId,
                AccountManager.getInstance().getAccount().getPuid()), false);
    }

    /** Deletes one lesson plan; success false, with the server's message if any, when it fails. */
    public static FolderResult deleteLesson(Context context, String lessonId, ResultCallback callback) {
        String text = HttpUtils.getText(String.format(ApiConfig.getLessonDeleteUrl(), lessonId), false);
        FolderResult result = null;
        try {
            result = text == null ? null : GsonHolder.get().fromJson(text, FolderResult.class);
        } catch (RuntimeException e) {
            // not JSON: a failed delete
        }
        return result != null ? result : new FolderResult();
    }

    /**
     * Makes a resource folder under the parent folder (cfid) with the share scope (0 everyone, 2
     * only the owner, 3 friends); success with the new folder's key as message, or the server's
     * error.
     */
    public static FolderResult createFolder(Context context, long parentId, String name, int shareScope) {
        FolderResult result = new FolderResult();
        try {
            java.nio.charset.Charset utf8 = java.nio.charset.Charset.forName("UTF-8");
            org.apache.http.entity.mime.MultipartEntity entity = new org.apache.http.entity.mime.MultipartEntity();
            entity.addPart("uid", new org.apache.http.entity.mime.content.StringBody(AccountManager.getInstance().getAccount().getUid(), utf8));
            entity.addPart("name", new org.apache.http.entity.mime.content.StringBody(name, utf8));
            entity.addPart("pid", new org.apache.http.entity.mime.content.StringBody("" + parentId, utf8));
            entity.addPart("shareType", new org.apache.http.entity.mime.content.StringBody("" + shareScope, utf8));
            JSONObject json = new JSONObject(app.base.util.NetworkUtils2.post(app.ApiUrls.getSaveFolderUrl(), entity));
            result.success = json.optInt("result") == 1;
            result.message = result.success ? json.optString("msg") : json.optString("errorMsg");
        } catch (Exception e) {
            result.message = context.getString(com.elnoren.mobile.R.string.exception_data_get_error);
        }
        return result;
    }

    private static JSONObject get(String url, ResultCallback callback) {
        String text = HttpUtils.getText(url, false);
        if (text == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            if (json.has("errorMsg") && callback != null) {
                callback.onResult(json, false);
                return null;
            }
            return json;
        } catch (JSONException e) {
            return null;
        }
    }
}
