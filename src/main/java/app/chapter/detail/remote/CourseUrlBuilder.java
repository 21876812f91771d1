/*
 * Builds request addresses from the shared ChapterDetailState and the logged-in account's puid,
 * reading the state on each call so every URL reflects the current course, class and knowledge.
 * Most builders honour ApiSwitches.useSecondaryHost by moving to the secondary host; buildAuthUrl
 * does not consult the switch. buildEncodedUrl and buildSignedKnowledgeUrl return an empty string
 * when the puid is missing, while buildCourseUrl sends an empty userid instead.
 */
package app.chapter.detail.remote;

import app.common.util.StringUtils;
import app.config.ApiConfig;
import app.chapter.config.ApiSwitches;
import app.ApiUrls;
import app.core.crypto.Md5Utils;

import com.android.common.utils.HttpUtils;
import com.elnoren.study.account.AccountManager;

/**
 * 地址生成器
 */
public class CourseUrlBuilder {
    /**
     * A reference to the screen's state object, so later changes to it show up in the next URL
     * built.
     */
    public ChapterDetailState chapterState;

    public CourseUrlBuilder(ChapterDetailState chapterState) {
        this.chapterState = chapterState;
    }

    /**
     * 编码
     */
    public String buildEncodedUrl() {
        String puid = AccountManager.getInstance().getAccount().getPuid();
        // Without a puid the result is "" instead of a URL.
        if (StringUtils.isEmpty(puid)) {
            return "";
        }
        String encode = HttpUtils.getEncode();
        String courseId = chapterState.getCourseId();
        String clazzId = chapterState.getClazzId();
        String id = chapterState.getKnowledgeId();

        // The primary form is always built first and then replaced by the secondary form when the
        // switch is on; both take the same five values in the same order.
        String base = ApiUrls.encodedUrl(puid, courseId, clazzId, id, encode);
        if (ApiSwitches.useSecondaryHost) {
            base = ApiUrls.secondaryEncodedUrl(puid, courseId, clazzId, id, encode);
        }

        return base;
    }

    /**
     * 课时接口
     */
    public String buildKnowledgeUrl() {
        StringBuilder builder = new StringBuilder(ApiUrls.apiBaseUrl);
        builder
                .append("knowledge?id=").append(chapterState.getKnowledgeId())
                .append("&courseid=").append(chapterState.getCourseId())
                .append("&fields=").append("id,parentnodeid,indexorder,label,layer,name,begintime,createtime,lastmodifytime,status,jobUnfinishedCount,clickcount,openlock,")
                .append("card.fields(id,knowledgeid,title,knowledgeTitile,description,cardorder).contentcard(all)")
                .append("&view=json");
        // replace overwrites the first primaryHost.length() characters with secondaryHost, so it
        // relies on apiBaseUrl beginning with exactly primaryHost; the path and query stay as
        // built.
        if (ApiSwitches.useSecondaryHost) {
            builder.replace(0, ApiConfig.primaryHost.length(), ApiConfig.secondaryHost);
        }
        return builder.toString();
    }

    /**
     * 课时权限接口
     */
    public String buildAuthUrl(String data) {
        final String uid = AccountManager.getInstance().getAccount().getPuid();
        final String courseId = chapterState.getCourseId();
        // The signature is the MD5 of courseId, then uid, then a constant suffix, concatenated
        // with no separators.
        final String signature = Md5Utils.md5(courseId + uid + "SIGN_SALT_PLACEHOLDER");

        // With no data the unsigned authority URL is built from course and knowledge ids;
        // otherwise data, course id, uid and signature go into the signed form.
        return data == null ? ApiUrls.authorityUrl(courseId, chapterState.getKnowledgeId())
                : ApiUrls.signedAuthorityUrl(data, courseId, uid, signature);
    }

    /**
     * 构建作业集接口
     */
    public String buildJobNodesUrl() {
        // Starting from primaryHost itself means the swap below replaces exactly the host prefix.
        StringBuilder builder = new StringBuilder(ApiConfig.primaryHost);

        builder
                .append("job/myjobsnodesmap?nodes=").append(chapterState.getKnowledgeId())
                .append("&userid=").append(AccountManager.getInstance().getAccount().getPuid())
                .append("&clazzid=").append(chapterState.getClazzId())
                .append("&courseid=").append(chapterState.getCourseId())
                .append("&view=json");

        if (ApiSwitches.useSecondaryHost) {
            builder.replace(0, ApiConfig.primaryHost.length(), ApiConfig.secondaryHost);
        }
        return builder.toString();
    }

    /**
     * 按格式构建课时接口
     */
    public String buildSignedKnowledgeUrl() {
        String puid = AccountManager.getInstance().getAccount().getPuid();
        if (StringUtils.isEmpty(puid)) {
            return "";
        }

        // The placeholders are filled in the order knowledge id, puid, clazz id, course id, so the
        // format must expect that order.
        String url = String.format(ApiUrls.signedKnowledgeUrlFormat(),
                chapterState.getKnowledgeId(),
                puid,
                chapterState.getClazzId(),
                chapterState.getCourseId());
        // String.replace swaps every occurrence of primaryHost anywhere in the URL, not only the
        // leading prefix as the StringBuilder-based builders do.
        return ApiSwitches.useSecondaryHost ? url.replace(ApiConfig.primaryHost, ApiConfig.secondaryHost) : url;
    }

    /**
     * 课程接口和课程动态课程接口不一样
     */
    public String buildCourseUrl(boolean dynamic) {
        StringBuilder builder = new StringBuilder(ApiUrls.apiBaseUrl);

        // Dynamic mode queries the class by clazzId and pulls the course, with its video-type
        // knowledge, nested inside; otherwise the course itself is queried by courseId for the
        // current user.
        if (dynamic) {
            builder
                    .append("clazz?id=").append(chapterState.getClazzId())
                    .append("&fields=id,name,state,isstart,isfiled,chatid,bbsid,studentcount,invitecode,")
                    .append("course.fields(")
                    .append("id,name,imageurl,teacherfactor,mappingcourseid,bulletformat,")
                    .append("knowledge.fields(id,indexOrder,parentnodeid,label,layer,status,begintime).type(video))")
                    .append("&view=json");
        } else {
            String puid = AccountManager.getInstance().getAccount().getPuid();
            if (StringUtils.isEmpty(puid)) {
                puid = "";
            }
            // Only the exact role teacher adds the class fields; watch and review, which
            // isTeacherMode accepts, do not.
            boolean teacher = "teacher".equals(chapterState.getRole());
            builder
                    .append("course?id=").append(chapterState.getCourseId())
                    .append("&userid=").append(puid)
                    .append("&fields=id,name,imageurl,teacherfactor,mappingcourseid,role,bulletformat,")
                    .append(teacher ? "clazz.fields(id,name,state,isstart,isfiled,chatid,bbsid,studentcount,invitecode).rankid(2)," : "")
                    .append("knowledge.fields(id,indexOrder,parentnodeid,label,layer,status,begintime).display(1)")
                    .append("&view=json");
        }
        // Same prefix swap as buildKnowledgeUrl, with the same reliance on apiBaseUrl starting
        // with primaryHost.
        if (ApiSwitches.useSecondaryHost) {
            builder.replace(0, ApiConfig.primaryHost.length(), ApiConfig.secondaryHost);
        }
        return builder.toString();
    }
}
