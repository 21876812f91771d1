/*
 * Builds request URLs for the class, course, task and homework endpoints as plain strings.
 * getClazzUrl and getCourseUrl start from ApiConfig.legacyBaseUrl and, when
 * ApiSwitches.useNewBaseUrl is set, swap that prefix for ApiConfig.baseUrl. The other builders
 * always use baseUrl, except the cookie addresses, which use a fixed host. Several methods return
 * templates whose %s placeholders the caller fills with String.format. Nothing is cached here: the
 * config values and the switch are read on every call, so a flipped switch affects the next URL
 * built.
 */
package app.teaching;

import com.android.common.utils.HttpUtils;
import com.elnoren.study.account.AccountManager;

import app.config.ApiConfig;
import app.chapter.config.ApiSwitches;
import app.core.common.api.data.SignedUrls;

public class ApiUrls {

    /**
     * Asks for one class with nested fields: its settings, its course, the course's knowledge
     * nodes and, under each node, only video attachments.
     */
    public static String getClazzUrl(String clazzId) {
        StringBuilder sb = new StringBuilder(ApiConfig.legacyBaseUrl);
        sb.append("gas/clazz?id=");
        sb.append(clazzId);
        sb.append("&fields=");
        sb.append("id,bbsid,classscore,isstart,chatid,name,state,isthirdaq,isfiled,information,discuss,visiblescore,begindate,");
        sb.append("coursesetting.fields(id,courseid,hiddencoursecover,hiddenwrongset),");
        sb.append("course.fields(id,infocontent,name,objectid,classscore,bulletformat,imageurl,privately,teacherfactor,unfinishedJobcount,jobcount,state,app,");
        sb.append("knowledge.fields(id,name,indexOrder,parentnodeid,status,layer,label,begintime,");
        sb.append("attachment.fields(id,type,objectid,extension,name).type(video)))");
        sb.append("&view=json");
        // Swap the legacy host prefix for the current one when enabled
        if (ApiSwitches.useNewBaseUrl) {
            // This works because the builder began with exactly legacyBaseUrl, so its first
            // legacyBaseUrl.length() characters are that prefix, and the path and query after it
            // stay intact.
            sb.replace(0, ApiConfig.legacyBaseUrl.length(), ApiConfig.baseUrl);
        }
        return sb.toString();
    }

    public static String getClazzPersonUrl(String courseId, String clazzId, String puid) {
        return String.format(ApiConfig.baseUrl + "gas/clazzperson?courseid=%s&clazzid=%s&userid=%s&view=json&fields=clazzid,popupagreement,personid,clazzname", courseId, clazzId, puid);
    }

    /**
     * signUrl runs on every call. When the switch is on, its result is discarded and signUrlNew is
     * used with the same puid, ids and encode value.
     */
    public static String getSignedUrl(String classId, String courseId, String jobId) {
        String puid = AccountManager.getInstance().getAccount().getPuid();
        String enc = HttpUtils.getEncode();
        String url = SignedUrls.signUrl(puid, classId, courseId, jobId, enc);
        if (ApiSwitches.useNewBaseUrl) {
            url = SignedUrls.signUrlNew(puid, classId, courseId, jobId, enc);
        }

        return url;
    }

    public static String getCookieUrl() {
        return "https://passport.example/api/cookie";
    }

    public static String getCookiesUrl() {
        return "https://passport.example/api/cookies";
    }

    /**
     * Uses the same prefix swap as getClazzUrl, but the course is the top level and its knowledge
     * nodes carry no attachment list.
     */
    public static String getCourseUrl(String courseId) {
        StringBuilder sb = new StringBuilder(ApiConfig.legacyBaseUrl);
        sb.append("gas/course?id=");
        sb.append(courseId);
        sb.append("&fields=id,app,bulletformat,name,objectid,classscore,imageurl,privately,teacherfactor,");
        sb.append("coursesetting.fields(id,courseid,hiddencoursecover,hiddenwrongset),");
        sb.append("knowledge.fields(id,name,indexOrder,parentnodeid,status,layer,label,begintime).display(1)");
        sb.append("&view=json");
        if (ApiSwitches.useNewBaseUrl) {
            sb.replace(0, ApiConfig.legacyBaseUrl.length(), ApiConfig.baseUrl);
        }
        return sb.toString();
    }

    /**
     * Takes six placeholders, in this order: id, userid, type, limit, offset and orderway. Sorting
     * is always by time.
     */
    public static String getTaskMessageUrl() {
        return ApiConfig.baseUrl + "gas/taskmsg?id=%s&userid=%s&type=%s&limit=%s&offset=%s&order=time&orderway=%s&fields=id,userid,taskrefid,classid,courseid,taskcreatetime,taskopentime,taskendtime,status,type,coursename,coursecover,title,dotaskurl,clientexam,finishstandard&view=json";
    }

    /** A homework folder's homework (userid, folder id). */
    public static String getHomeworkFolderUrl() {
        return ApiConfig.baseUrl + "gas/taskfolder?userid=%s&id=%s&view=json";
    }

    /** Deletes a homework folder by its name (userid, name); its homework stays the user's. */
    public static String getHomeworkFolderDeleteUrl() {
        return ApiConfig.baseUrl + "gas/taskfolder/delete?userid=%s&name=%s&view=json";
    }
}
