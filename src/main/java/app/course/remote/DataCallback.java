/*
 * Maps a network response to a Result for ResultRepository by reading the body as text and passing
 * it to parseResult on the client from ResultRepository.clientOf.
 */
package app.course.remote;

import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class DataCallback extends ResponseParser<Result> {
    public final ResultRepository repository;

    public DataCallback(ResultRepository repository) {
        this.repository = repository;
    }

    @Override
    public Result parse(ResponseBody value) throws IOException {
        String rawData = value.string();
        return ResultRepository.clientOf(repository).parseResult(rawData);
    }
}
