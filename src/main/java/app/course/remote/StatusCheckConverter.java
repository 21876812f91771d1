/*
 * Reads the body as a string and returns the Result of parseStatus on the parser from
 * CourseRepository.getParser for the held repository. StatusConverter takes the same path.
 */
package app.course.remote;

import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class StatusCheckConverter extends ResponseParser<Result> {
    public final CourseRepository repository;

    public StatusCheckConverter(CourseRepository repository) {
        this.repository = repository;
    }

    @Override
    public Result parse(ResponseBody responseBody) throws IOException {
        String json = responseBody.string();
        return CourseRepository.getParser(repository).parseStatus(json);
    }
}
