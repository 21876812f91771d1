/*
 * Builds the course home's request addresses by joining the course, class, student and paging
 * values onto ApiHosts.BASE_URL as query parameters. Only the search keyword is percent-encoded;
 * every other value is inserted as given.
 */
package app.study.mobile.api.service;

import app.http.config.ApiHosts;

/**
 * The course home's request URLs.
 */
public class CourseUrls {
    public static String getCourseInfoUrl(String courseId, String puid) {
        // Limits the course reply to its id, name, teacher factor and image through the fields
        // parameter.
        return ApiHosts.BASE_URL + "gas/course?id=" + courseId + "&userid=" + puid
                + "&fields=id,name,teacherfactor,imageurl&view=json";
    }

    public static String getClassInfoUrl(String courseId, String puid) {
        // Asks for the course's classes, each with id, name and student count.
        return ApiHosts.BASE_URL + "gas/course?id=" + courseId + "&userid=" + puid
                + "&fields=id,clazz.fields(id,name,studentcount)&view=json";
    }

    /** A page of a group's students; group 0 is the whole class; lastId is the paging cursor. */
    public static String getStudentListUrl(String courseId, String clazzId, long groupId, int page, int pageSize,
                                           int searchMore, String lastId) {
        return ApiHosts.BASE_URL + "teachingClassManage/getStudentList?courseid=" + courseId + "&clazzid=" + clazzId
                + "&groupid=" + groupId + "&page=" + page + "&pageSize=" + pageSize + "&searchMore=" + searchMore
                + "&lastClazzPersonId=" + lastId;
    }

    /** A page of the students whose name or number holds the word. */
    public static String getSearchUrl(String courseId, String clazzId, String word, long groupId, int page,
                                      int pageSize, int searchMore) {
        // Uses the same endpoint as the student list, but sends a keyword and no lastClazzPersonId
        // cursor. Uri.encode keeps spaces and & in the word from breaking the query.
        return ApiHosts.BASE_URL + "teachingClassManage/getStudentList?courseid=" + courseId + "&clazzid=" + clazzId
                + "&keyword=" + android.net.Uri.encode(word) + "&groupid=" + groupId + "&page=" + page
                + "&pageSize=" + pageSize + "&searchMore=" + searchMore;
    }

    public static String getStudentDataUrl(String clazzId, String uid) {
        return ApiHosts.BASE_URL + "teachingClassManage/studentData?clazzid=" + clazzId + "&uid=" + uid;
    }

    /** from: "t" when a teacher opens it. */
    public static String getStudentHomepageUrl(String clazzId, String courseId, String uid, String from) {
        // Opens the student's home page for the given class and course; from is passed through
        // unchanged.
        return ApiHosts.BASE_URL + "teachingClassManage/studentHomepage?clazzid=" + clazzId + "&courseid=" + courseId
                + "&uid=" + uid + "&from=" + from;
    }
}
