/*
 * Reads the response body into a string and returns, unchanged, the Result of parseVideo on the
 * parser from MobileLearnRepository.getParser for the held repository.
 */
package app.course.remote;

import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class VideoObjectConverter extends ResponseParser<Result> {
    public final MobileLearnRepository repository;

    public VideoObjectConverter(MobileLearnRepository repository) {
        this.repository = repository;
    }

    @Override
    public Result parse(ResponseBody responseBody) throws IOException {
        String body = responseBody.string();
        return MobileLearnRepository.getParser(repository).parseVideo(body);
    }
}
