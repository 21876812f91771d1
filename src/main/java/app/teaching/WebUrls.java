/*
 * Builds two web page addresses on ApiConfig.baseUrl: an agreement page filled with the course,
 * class and person ids in that order, and a fixed chat window path.
 */
package app.teaching;

import app.config.ApiConfig;

public final class WebUrls {
    public static String getAgreementUrl(String courseId, String clazzId, String personId) {
        return String.format(ApiConfig.baseUrl + "mycourse/to-agreement?courseid=%s&clazzid=%s&personid=%s", courseId, clazzId, personId);
    }

    public static String getChatWindowUrl() {
        return ApiConfig.baseUrl + "ai-ans/chat/get-chat-window";
    }
}
