/*
 * Converter for fetchNodeContentAsync. The enqueued Callback gets the body text exactly as
 * received, with no decoding.
 */
package app.course.remote;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class TextParserB extends ResponseParser<String> {
    public final CourseRepository repository;

    public TextParserB(CourseRepository repository) {
        this.repository = repository;
    }

    @Override
    public String parse(ResponseBody responseBody) throws IOException {
        return responseBody.string();
    }
}
