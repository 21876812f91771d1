package app.course.remote;

import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

/**
 * Reads the whole body as a string and delegates to parseImageCookie, where a status of "0" means
 * success.
 */
public class ImageCookieConverter extends ResponseParser<Result> {
    public final CourseRepository parser;

    public ImageCookieConverter(CourseRepository parser) {
        this.parser = parser;
    }

    @Override
    public Result parse(ResponseBody responseBody) throws IOException {
        String json = responseBody.string();
        return CourseRepository.getParser(parser).parseImageCookie(json);
    }
}
