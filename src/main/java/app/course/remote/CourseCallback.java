/*
 * Maps a network response to a Course by reading the body fully as text and letting parseCourse,
 * on the client of the held CourseRepository2, build it.
 */
package app.course.remote;

import com.elnoren.misavio.common.model.Course;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class CourseCallback extends ResponseParser<Course> {
    public final CourseRepository2 repository;

    public CourseCallback(CourseRepository2 repository) {
        this.repository = repository;
    }

    @Override
    public Course parse(ResponseBody value) throws IOException {
        String rawData = value.string();
        return CourseRepository2.clientOf(repository).parseCourse(rawData);
    }
}
