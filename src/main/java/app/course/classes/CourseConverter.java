/*
 * Serves as an ApiClient response parser that turns a response body into a Course object. The
 * repository passed to the constructor is kept in a public field.
 */
package app.course.classes;

import com.elnoren.misavio.common.model.Course;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.course.ui.CourseHelper;
import app.protect.network.parser.ResponseParser;

/**
 * Reads the body once and leaves all parsing to CourseHelper.parseCourse.
 */
public class CourseConverter extends ResponseParser<Course> {

    public final CourseRepository repository;

    public CourseConverter(CourseRepository repository) {
        this.repository = repository;
    }

    @Override
    public Course parse(ResponseBody body) throws IOException {
        return CourseHelper.parseCourse(body.string());
    }
}
