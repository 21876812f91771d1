package app.core.common.api.data;

import app.config.ApiConfig;

/**
 * The knowledge-card URL of a class's node, carrying the user and the day's enc token.
 */
public class SignedUrls {
    private static final String CARDS = "knowledge/cards?clazzid=%s&courseid=%s&knowledgeid=%s&userid=%s&enc=%s&view=json";

    public static String signUrl(String puid, String classId, String courseId, String jobId, String enc) {
        return ApiConfig.legacyBaseUrl + String.format(CARDS, classId, courseId, jobId, puid, enc);
    }

    public static String signUrlNew(String puid, String classId, String courseId, String jobId, String enc) {
        return ApiConfig.baseUrl + String.format(CARDS, classId, courseId, jobId, puid, enc);
    }
}
