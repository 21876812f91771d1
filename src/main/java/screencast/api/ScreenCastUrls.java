/*
 * Builds the absolute URLs passed to the ScreenCastApi methods that take an @Url, formatting query
 * values straight into the string.
 */
package screencast.api;

public final class ScreenCastUrls {

    /**
     * Any openInCurrent other than -1 adds openInCurrent=1, whatever its value, and -1 leaves the
     * parameter out. For example, ("c1", "ch2", 3, 1, 0) gives
     * courseChapterToScreen?courseId=c1&chapterId=ch2&num=3&opt=1&openInCurrent=1. Values are not
     * URL-encoded, so callers must pass ids that need no escaping.
     */
    public static String getProgressUrl(String courseId, String chapterId, int num, int opt, int openInCurrent) {
        final String buildString;
        if (openInCurrent != -1) {
            final String query = "courseId=%s&chapterId=%s&num=%d&opt=%d&openInCurrent=%d";
            Object[] args = {courseId, chapterId, num, opt, 1};
            buildString = String.format("https://x.learnhub.example/apis/toScreen/courseChapterToScreen?" + query, args);
        } else {
            String query = "courseId=%s&chapterId=%s&num=%d&opt=%d";
            Object[] args = {courseId, chapterId, num, opt};
            buildString = String.format("https://x.learnhub.example/apis/toScreen/courseChapterToScreen?" + query, args);
        }
        return buildString;
    }


    public static String getControlUrl() {
        return String.format("https://x.learnhub.example/apis/resControl/scroll");
    }

    public static String getSlideUrl(int opt) {
        return String.format("https://x.learnhub.example/apis/toScreen/courseChapterToScreen?opt=%d", opt);
    }

    public static String getCastDataUrl() {
        return "https://x.learnhub.example/apis/toScreen/resourceToScreen";
    }

    public static String getPlayerUrl() {
        return "https://mobilelearn.learnhub.example/widget/coursewareChileActive/toVideoControlPage";
    }
}
