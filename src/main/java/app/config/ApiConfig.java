package app.config;

/**
 * The course servers' hosts and the request URLs and URL templates built on them. Templates are
 * filled by String.format with the arguments their callers give, in order. The hosts that a
 * mirror course changes are set by {@link #setup}.
 */
public class ApiConfig {

    public static final String BASE_URL = "https://mobilelearn.example/";
    public static final String SECONDARY_BASE_URL = "https://mooc1-api.service.example/";
    public static final String TEST_BASE_URL = "https://test.mobilelearn.example/";
    /** The page domain, without a trailing slash. */
    public static final String HOST = "https://mobilelearn.example";
    public static final String COURSE_BASE_URL = BASE_URL;
    public static final String COURSE_API_HOST = BASE_URL;
    public static final String CLASS_API_HOST = BASE_URL;

    public static final String SECURE_HOST = BASE_URL;
    public static final String DEFAULT_HOST = BASE_URL;
    public static final String ALT_HOST = BASE_URL;
    public static final String LEGACY_HOST = SECONDARY_BASE_URL;

    public static final String serviceBaseUrl = BASE_URL;

    public static String baseUrl;
    public static String legacyBaseUrl;
    public static String primaryHost;
    public static String secondaryHost;
    public static String oldPrefix;
    public static String newPrefix;

    static {
        setup(null, null, null, null, null, null);
    }

    /**
     * Points the switchable hosts at another server; each null puts that host back to its
     * default.
     */
    public static void setup(String base, String legacyBase, String primary, String secondary,
                             String oldHost, String newHost) {
        baseUrl = base != null ? base : BASE_URL;
        legacyBaseUrl = legacyBase != null ? legacyBase : SECONDARY_BASE_URL;
        primaryHost = primary != null ? primary : BASE_URL;
        secondaryHost = secondary != null ? secondary : SECONDARY_BASE_URL;
        oldPrefix = oldHost != null ? oldHost : SECONDARY_BASE_URL;
        newPrefix = newHost != null ? newHost : BASE_URL;
    }

    /** keyword, userid, type, limit, offset, orderway. */
    public static String getSearchUrl() {
        return ALT_HOST + "gas/taskmsg?keyword=%s&userid=%s&type=%s&limit=%s&offset=%s&order=time&orderway=%s&view=json";
    }

    /** userid, task id. */
    public static String getHomeworkUrl() {
        return ALT_HOST + "gas/taskmsg?userid=%s&id=%s&view=json";
    }

    public static String getQueryGroupUrl(String url, String name) {
        return url + (url.contains("?") ? "&" : "?") + "name=" + name;
    }

    public static String getTaskDataUrl(String url) {
        return "ppt/taskAPI/taskdata?url=" + url;
    }

    public static String getTaskUrl(String url) {
        return "ppt/taskAPI/task?url=" + url;
    }

    public static String getClassStudentListUrl(String courseId, String clazzId, long groupId, int page,
                                                int pageSize, int sort, String lastClazzPersonId) {
        return BASE_URL + "gas/clazzperson?courseid=" + courseId + "&clazzid=" + clazzId + "&groupid=" + groupId
                + "&page=" + page + "&pagesize=" + pageSize + "&sort=" + sort
                + "&lastclazzpersonid=" + lastClazzPersonId + "&view=json";
    }

    /** puid, course id. */
    public static String getLessonListUrl() {
        return BASE_URL + "ppt/lessonAPI/list?puid=%s&courseId=%s";
    }

    /** lesson id. */
    public static String getLessonDeleteUrl() {
        return BASE_URL + "ppt/lessonAPI/delete?id=%s";
    }

    /** course id, puid, fid, lesson id (empty for a new lesson). */
    public static String getLessonEditUrl() {
        return BASE_URL + "ppt/lesson/edit?courseId=%s&puid=%s&fid=%s&lessonId=%s";
    }

    /** bsId, sfdp. */
    public static String getActiveListUrl(int page) {
        return COURSE_API_HOST + "ppt/activeAPI/taskactivelist?page=" + page + "&bsId=%s&sfdp=%s";
    }

    /** bsId, status, pptId. */
    public static String getClassOverUrl() {
        return COURSE_API_HOST + "ppt/beginsAPI/classover?bsId=%s&status=%s&pptId=%s";
    }

    /** bsId, puid. */
    public static String getStudentCountUrl() {
        return COURSE_API_HOST + "ppt/beginsAPI/onlinecount?bsId=%s&puid=%s";
    }

    /** id, active id, status. */
    public static String getUpdateActiveUrl() {
        return COURSE_API_HOST + "ppt/activeAPI/updateactive?id=%s&activeId=%s&status=%s";
    }

    /** folder id. */
    public static String getFolderCheckUrl() {
        return "https://cloud-disk.example/share/folder/check?id=%s";
    }

    public static String getCourseAuthorityUrl(String courseId, String puid) {
        return BASE_URL + "gas/courseauthority?courseid=" + courseId + "&userid=" + puid + "&view=json";
    }

    /** Saves the course's settings (courseid, move, cancel, delete). */
    public static String getCourseManageSaveUrl() {
        return BASE_URL + "gas/coursemanage/save";
    }

    /** Moves the course to the archive (courseid). */
    public static String getCourseArchiveUrl() {
        return BASE_URL + "gas/coursemanage/archive";
    }

    /** Whether the course's board is open: result 1. */
    public static String getCourseBbsUrl(String courseId, String bbsid) {
        return BASE_URL + "gas/coursemanage/bbs?courseid=" + courseId + "&bbsid=" + bbsid + "&view=json";
    }

    /** The board's page: bbsid, class id. */
    public static String getCourseBbsPageUrl() {
        return "https://group.study.example/bbs/%s?clazzid=%s";
    }

    public static String getPublicCookieUrl() {
        return "https://passport2.study.example/api/cookie";
    }

    public static String getMirrorCookieUrl() {
        return "https://passport2.study.example/api/mirror/cookie";
    }

    public static String getQueryResultUrl(String baseUrl) {
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "view=json";
    }

    /** Ends with a separator, so that "status=%s" may follow. */
    public static String getTaskListUrl() {
        return "https://mobilelearn.study.example/task/list?view=json&";
    }
}
