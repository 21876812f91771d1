/*
 * Returns the response body as one string with no parsing. OkHttp's string() buffers the whole
 * body and consumes it, so the text can be read only once.
 */
package app.course.remote;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

// 将接收到的响应体（ResponseBody）直接转换成字符串。
public class StringBodyConverter extends ResponseParser<String> {
    public final CourseRepository repository;

    public StringBodyConverter(CourseRepository repository) {
        this.repository = repository;
    }

    @Override
    public String parse(ResponseBody responseBody) throws IOException {
        return responseBody.string();
    }
}
