/*
 * Produces a status Result by reading the whole response body as text and calling parseStatus on
 * the parser that CourseRepository.getParser returns for the held repository.
 */
package app.course.remote;

import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class StatusConverter extends ResponseParser<Result> {
    public final CourseRepository repository;

    public StatusConverter(CourseRepository repository) {
        this.repository = repository;
    }

    @Override
    public Result parse(ResponseBody responseBody) throws IOException {
        String json = responseBody.string();
        return CourseRepository.getParser(repository).parseStatus(json);
    }
}
