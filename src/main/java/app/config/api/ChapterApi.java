package app.config.api;

import app.config.ApiConfig;

/**
 * Addresses of a chapter card's web page and of the script that fills the local card template.
 */
public class ChapterApi {

    /**
     * The card page of a chapter: the card at cardIndex (counted from 0) of page num.
     */
    public static String buildCardUrl(String clazzId, String courseId, String knowledgeId, int cardIndex, int num, String editable) {
        return ApiConfig.BASE_URL + "knowledge/card/page?clazzid=" + clazzId + "&courseid=" + courseId + "&knowledgeid="
                + knowledgeId + "&num=" + cardIndex + "&v=" + num + "&editable=" + editable;
    }

    /**
     * clazz id, course id, knowledge id, card id, puid, editable.
     */
    public static String getCardUrlTemplate() {
        return ApiConfig.BASE_URL + "knowledge/card/script?clazzid=%s&courseid=%s&knowledgeid=%s&cardid=%s&userid=%s&editable=%s";
    }
}
