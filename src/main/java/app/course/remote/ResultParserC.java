/*
 * Converter for deleteTaskGroup. It reads the full body as a string and returns what the shared
 * MobileParser.parseResult makes of it.
 */
package app.course.remote;

import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class ResultParserC extends ResponseParser<Result> {
    public final MobileLearnRepository repository;

    public ResultParserC(MobileLearnRepository repository) {
        this.repository = repository;
    }

    @Override
    public Result parse(ResponseBody responseBody) throws IOException {
        String json = responseBody.string();
        return MobileLearnRepository.getParser(repository).parseResult(json);
    }
}
