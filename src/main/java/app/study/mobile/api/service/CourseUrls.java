package app.study.mobile.api.service;

import app.http.config.ApiHosts;

/**
 * The course home's request URLs.
 */
public class CourseUrls {
    public static String getCourseInfoUrl(String courseId, String puid) {
        return ApiHosts.BASE_URL + "gas/course?id=" + courseId + "&userid=" + puid
                + "&fields=id,name,teacherfactor,imageurl&view=json";
    }

    public static String getClassInfoUrl(String courseId, String puid) {
        return ApiHosts.BASE_URL + "gas/course?id=" + courseId + "&userid=" + puid
                + "&fields=id,clazz.fields(id,name,studentcount)&view=json";
    }
}
