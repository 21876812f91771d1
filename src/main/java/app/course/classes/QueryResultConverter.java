/*
 * Reads the whole reply body as text and leaves building the Result to
 * CourseRepository.parseStatusResult, passing the repository along.
 */
package app.course.classes;

import com.fanzhou.loader.Result;

import java.io.IOException;

import app.protect.network.parser.ResponseParser;
import okhttp3.ResponseBody;

/**
 * Reads a query's reply with the common result layout (DataParser.parseResultStatus).
 */
public class QueryResultConverter extends ResponseParser<Result> {
    public final CourseRepository loader;

    public QueryResultConverter(CourseRepository loader) {
        this.loader = loader;
    }

    @Override
    public Result parse(ResponseBody value) throws IOException {
        // An IOException from reading the body reaches the caller.
        return CourseRepository.parseStatusResult(loader, value.string());
    }
}
