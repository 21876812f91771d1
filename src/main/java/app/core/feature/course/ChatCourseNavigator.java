/*
 * Opens the web viewer on the course chat page in either role. The two public entry points differ
 * only in the role string they pass to a shared private launcher. That launcher puts the role in
 * the URL query and the course JSON in the post data.
 */
package app.core.feature.course;

import android.app.Activity;
import android.content.Intent;

import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

/**
 * Opens the course of a course notice, as teacher or as student; the course goes as JSON.
 */
public class ChatCourseNavigator {
    public static final String COURSE_URL = "https://mooc.service.example/course/chat";

    public static void openTeacherChat(Activity activity, String courseJson) {
        open(activity, courseJson, "teacher");
    }

    public static void openStudentChat(Activity activity, String courseJson) {
        open(activity, courseJson, "student");
    }

    private static void open(Activity activity, String courseJson, String role) {
        WebViewerParams params = new WebViewerParams();
        params.setTitle("");
        // The role is appended as a query parameter, so openStudentChat ends the URL with
        // ?role=student.
        params.setUrl(COURSE_URL + "?role=" + role);
        params.setPostData(courseJson);
        Intent intent = new Intent(activity, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        activity.startActivity(intent);
    }
}
