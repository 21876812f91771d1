/*
 * Hands the body text to parseVerifyCookie on the parser that CourseRepository.getParser gives for
 * the held repository. OkHttp's string() reads the whole body and allows only one read.
 */
package app.course.remote;

import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

// 将响应体转换为字符串，并解析为 Cookie 验证的结果对象。
public class VerifyCookieConverter extends ResponseParser<Result> {
    public final CourseRepository repository;

    public VerifyCookieConverter(CourseRepository repository) {
        this.repository = repository;
    }

    @Override
    public Result parse(ResponseBody responseBody) throws IOException {
        String json = responseBody.string();
        return CourseRepository.getParser(repository).parseVerifyCookie(json);
    }
}
