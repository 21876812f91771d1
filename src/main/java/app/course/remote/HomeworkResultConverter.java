/*
 * Reads the response body as a string and returns what parseHomeworkList yields on the parser from
 * MobileLearnRepository.getParser for the held repository, typed here as a raw Result.
 */
package app.course.remote;

import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class HomeworkResultConverter extends ResponseParser<Result> {
    public final MobileLearnRepository repository;

    public HomeworkResultConverter(MobileLearnRepository repository) {
        this.repository = repository;
    }

    @Override
    public Result parse(ResponseBody responseBody) throws IOException {
        String json = responseBody.string();
        return MobileLearnRepository.getParser(repository).parseHomeworkList(json);
    }
}
