/*
 * Pairs a repository with a class id fixed at construction. It reads the response body as text and
 * passes both the text and that id to parseStudentInClazz on the parser from
 * CourseRepository.getParser.
 */
package app.course.remote;

import com.elnoren.mobile.course.bean.StudentInClazzResult;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

/**
 * 判断用户是否为班级教学班的学生
 */
public class StudentInClazzConverter extends ResponseParser<StudentInClazzResult> {
    public final CourseRepository repository;

    /**
     * Passed unchanged to the parser with every response this instance handles, so one instance
     * serves a single class id.
     */
    public final String clazzId;

    public StudentInClazzConverter(CourseRepository repository, String clazzId) {
        this.repository = repository;
        this.clazzId = clazzId;
    }

    @Override
    public StudentInClazzResult parse(ResponseBody responseBody) throws IOException {
        String json = responseBody.string();
        return CourseRepository.getParser(repository).parseStudentInClazz(json, clazzId);
    }
}
