/*
 * Turns a network response into a Result holding a list of TeacherAssignClazz. It reads the body
 * as one string and passes it to parseClazzList on the client of the held CourseRepository2.
 */
package app.course.remote;

import com.elnoren.mobile.course.bean.TeacherAssignClazz;
import com.fanzhou.loader.Result;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class ClazzListCallback extends ResponseParser<Result<List<TeacherAssignClazz>>> {
    public final CourseRepository2 repository;

    public ClazzListCallback(CourseRepository2 repository) {
        this.repository = repository;
    }

    @Override
    public Result<List<TeacherAssignClazz>> parse(ResponseBody value) throws IOException {
        // OkHttp allows the body to be read only once, so the text is taken here and then passed
        // on.
        String rawData = value.string();
        return CourseRepository2.clientOf(repository).parseClazzList(rawData);
    }
}
