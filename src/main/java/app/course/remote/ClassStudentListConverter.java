/*
 * Reads the whole response body as text and passes it to parseClassStudentList on the parser from
 * CourseRepository.getParser for the held repository. OkHttp's string() consumes the body, so it
 * can be read only once.
 */
package app.course.remote;

import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

/**
 * 班级学生
 */
public class ClassStudentListConverter extends ResponseParser<Result> {
    public final CourseRepository repository;

    public ClassStudentListConverter(CourseRepository repository) {
        this.repository = repository;
    }

    @Override
    public Result parse(ResponseBody responseBody) throws IOException {
        String json = responseBody.string();
        return CourseRepository.getParser(repository).parseClassStudentList(json);
    }
}
