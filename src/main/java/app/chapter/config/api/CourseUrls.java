package app.chapter.config.api;

import app.ApiUrls;

/**
 * Addresses of the course services the chapter screens ask.
 */
public class CourseUrls {

    /**
     * What the teacher (puid) may edit in the course.
     */
    public static String courseAuthorityUrl(String courseId, String puid) {
        return ApiUrls.apiBaseUrl + "courseauthority?courseid=" + courseId + "&userid=" + puid + "&view=json";
    }
}
