/*
 * Yields a Result<Integer> by reading the whole body as a string and handing it to parseIntStatus
 * on the parser that CourseRepository.getParser returns for the held repository.
 */
package app.course.remote;

import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class IntStatusConverter extends ResponseParser<Result<Integer>> {
    public final CourseRepository repository;

    public IntStatusConverter(CourseRepository repository) {
        this.repository = repository;
    }

    @Override
    public Result<Integer> parse(ResponseBody responseBody) throws IOException {
        String json = responseBody.string();
        return CourseRepository.getParser(repository).parseIntStatus(json);
    }
}
