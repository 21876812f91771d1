/*
 * Turns the reply of fetchCourse into a Course. The whole body is read as one string and decoded
 * by the repository's shared MisavioResponseParser.parseCourse.
 */
package app.course.remote;

import com.elnoren.misavio.common.model.Course;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class CourseParser extends ResponseParser<Course> {
    public final CourseRepository repository;

    public CourseParser(CourseRepository repository) {
        this.repository = repository;
    }

    @Override
    public Course parse(ResponseBody responseBody) throws IOException {
        String json = responseBody.string();
        return CourseRepository.getParser(repository).parseCourse(json);
    }
}
