/*
 * Reads the whole response body as text and converts it to a Course through
 * CourseHelper.parseCourse; loadCourse installs this parser.
 */
package app.course.ui;

import com.elnoren.misavio.common.model.Course;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public final class CourseBodyParser extends ResponseParser<Course> {

    @Override
    public Course parse(ResponseBody responseBody) throws IOException {
        String json = responseBody.string();
        return CourseHelper.parseCourse(json);
    }
}
