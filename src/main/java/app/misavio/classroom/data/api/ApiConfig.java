package app.misavio.classroom.data.api;

/**
 * Templates of the class home's web pages, filled by String.format with the course id and, where
 * named, the class id.
 */
public class ApiConfig {

    private static final String PAGE_HOST = "https://mobilelearn.example/";

    public static String getHomeworkUrl() {
        return PAGE_HOST + "page/homework?courseId=%s";
    }

    public static String getIssueUrl() {
        return PAGE_HOST + "page/issue?courseId=%s";
    }

    public static String getMirrorManageUrl() {
        return PAGE_HOST + "page/mirror/manage?courseId=%s";
    }

    public static String getStatisticsUrl() {
        return PAGE_HOST + "page/statistics?courseId=%s&clazzId=%s";
    }

    public static String getMirrorStatisticsUrl() {
        return PAGE_HOST + "page/mirror/statistics?courseId=%s&clazzId=%s";
    }
}
