/*
 * Reads the whole response body as text and hands it to parseSimple on the ResultClient held by
 * the given ResultRepository.
 */
package app.course.remote;

import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class SimpleResultParser extends ResponseParser<Result> {

    public final ResultRepository repository;

    public SimpleResultParser(ResultRepository repository) {
        this.repository = repository;
    }

    @Override
    public Result parse(ResponseBody body) throws IOException {
        return ResultRepository.clientOf(repository).parseSimple(body.string());
    }

}
