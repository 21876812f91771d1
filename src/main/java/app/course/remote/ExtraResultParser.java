/*
 * Reads the whole response body as text and hands it to parseExtra on the ResultClient held by the
 * given ResultRepository.
 */
package app.course.remote;

import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class ExtraResultParser extends ResponseParser<Result> {

    public final ResultRepository repository;

    public ExtraResultParser(ResultRepository repository) {
        this.repository = repository;
    }
    @Override
    public Result parse(ResponseBody body) throws IOException {
        return ResultRepository.clientOf(repository).parseExtra(body.string());
    }

}
