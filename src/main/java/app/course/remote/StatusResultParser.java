/*
 * Reads the whole response body as text and hands it to the client's parseReply, the same method
 * ReplyResultParser uses.
 */
package app.course.remote;

import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class StatusResultParser extends ResponseParser<Result> {

    public final ResultRepository repository;

    public StatusResultParser(ResultRepository repository) {
        this.repository = repository;
    }

    @Override
    public Result parse(ResponseBody body) throws IOException {
        return ResultRepository.clientOf(repository).parseReply(body.string());
    }

}
