/*
 * Produces the homework list as TDataListOld<HomeworkInfo> by reading the body into a string and
 * calling parseHomeworkList on the parser from CourseRepository.getParser for the held repository.
 * Handling of an empty body is left to that parser.
 */
package app.course.remote;

import com.elnoren.mobile.misavio.HomeworkInfo;
import com.fanzhou.to.TDataListOld;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class HomeworkListConverter extends ResponseParser<TDataListOld<HomeworkInfo>> {
    public final CourseRepository repository;

    public HomeworkListConverter(CourseRepository repository) {
        this.repository = repository;
    }

    @Override
    public TDataListOld<HomeworkInfo> parse(ResponseBody responseBody) throws IOException {
        String json = responseBody.string();
        return CourseRepository.getParser(repository).parseHomeworkList(json);
    }
}
