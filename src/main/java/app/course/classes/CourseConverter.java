package app.course.classes;

import com.elnoren.misavio.common.model.Course;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

/**
 * Reads the body once and leaves all parsing to CourseDataSource.parseCourse.
 */
public class CourseConverter extends ResponseParser<Course> {

    public final CourseDataSource repository;

    public CourseConverter(CourseDataSource repository) {
        this.repository = repository;
    }

    @Override
    public Course parse(ResponseBody body) throws IOException {
        return CourseDataSource.parseCourse(repository, body.string());
    }
}
