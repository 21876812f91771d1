/*
 * Converter for saveTaskGroup, whose unstarted Call it decodes. The body text goes to
 * MobileParser.parseMessage rather than parseResult.
 */
package app.course.remote;

import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class ResultParserF extends ResponseParser<Result> {
    public final MobileLearnRepository repository;

    public ResultParserF(MobileLearnRepository repository) {
        this.repository = repository;
    }

    @Override
    public Result parse(ResponseBody responseBody) throws IOException {
        String json = responseBody.string();
        return MobileLearnRepository.getParser(repository).parseMessage(json);
    }
}
