/*
 * Same conversion as CourseBodyParser, reading the body as text into CourseHelper.parseCourse;
 * loadCourseDetail installs this one for its class-list request.
 */
package app.course.ui;

import com.elnoren.misavio.common.model.Course;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public final class CourseDetailParser extends ResponseParser<Course> {

    @Override
    public Course parse(ResponseBody responseBody) throws IOException {
        String json = responseBody.string();
        return CourseHelper.parseCourse(json);
    }
}
