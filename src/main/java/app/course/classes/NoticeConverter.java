/*
 * Parses a notice list reply by handing its whole body text to CourseRepository.parseAllCount,
 * which builds the Result.
 */
package app.course.classes;

import com.fanzhou.loader.Result;

import java.io.IOException;

import app.protect.network.parser.ResponseParser;
import okhttp3.ResponseBody;

/**
 * Reads a notice list's reply: its total count ("data.allCount").
 */
public class NoticeConverter extends ResponseParser<Result> {
    public final CourseRepository loader;

    public NoticeConverter(CourseRepository loader) {
        this.loader = loader;
    }

    @Override
    public Result parse(ResponseBody value) throws IOException {
        // string() consumes the body, so it cannot be read again.
        return CourseRepository.parseAllCount(loader, value.string());
    }
}
