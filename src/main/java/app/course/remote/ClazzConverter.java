/*
 * Turns a response body into a Result by reading it as one string and calling parseClazz on the
 * parser that MobileLearnRepository.getParser gives for the held repository.
 */
package app.course.remote;

import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class ClazzConverter extends ResponseParser<Result> {
    public final MobileLearnRepository repository;

    public ClazzConverter(MobileLearnRepository repository) {
        this.repository = repository;
    }

    @Override
    public Result parse(ResponseBody responseBody) throws IOException {
        String json = responseBody.string();
        return MobileLearnRepository.getParser(repository).parseClazz(json);
    }
}
