/*
 * Turns the response into a Result by reading the body as text and passing it to parseImageCookie
 * on the parser from CourseRepository.getParser for the held repository.
 */
package app.course.remote;

import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class ImageCookieConverter extends ResponseParser<Result> {
    public final CourseRepository repository;

    public ImageCookieConverter(CourseRepository repository) {
        this.repository = repository;
    }

    @Override
    public Result parse(ResponseBody responseBody) throws IOException {
        String json = responseBody.string();
        return CourseRepository.getParser(repository).parseImageCookie(json);
    }
}
