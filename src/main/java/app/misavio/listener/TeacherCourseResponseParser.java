/*
 * Parses a response body into a Course. The body is read into a string and the activity's
 * parseCourse builds the object from that text.
 */
package app.misavio.listener;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;

import java.io.IOException;

import app.protect.network.parser.ResponseParser;
import okhttp3.ResponseBody;

public class TeacherCourseResponseParser extends ResponseParser<Course> {
    public final TeacherCourseMangeActivity activity;

    public TeacherCourseResponseParser(TeacherCourseMangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Course parse(ResponseBody body) throws IOException {
        // Reading the body with string() consumes it, so the body cannot be read again after this
        // parse.
        return TeacherCourseMangeActivity.parseCourse(activity, body.string());
    }
}
