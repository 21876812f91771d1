/*
 * Converts the task list reply by passing the body text to CourseRepository.parseCount, which
 * returns the Result.
 */
package app.course.classes;

import com.fanzhou.loader.Result;

import java.io.IOException;

import app.protect.network.parser.ResponseParser;
import okhttp3.ResponseBody;

/**
 * Reads the task list's reply: its count under "data".
 */
public class StatisticsController extends ResponseParser<Result> {
    public final CourseRepository loader;

    public StatisticsController(CourseRepository loader) {
        this.loader = loader;
    }

    @Override
    public Result parse(ResponseBody value) throws IOException {
        // An IOException from reading the body reaches the caller.
        return CourseRepository.parseCount(loader, value.string());
    }
}
