/*
 * Turns a reply body into a Result by handing its text to the parser that GroupRepository gives
 * for the repository passed in at construction.
 */
package app.course.remote;

import com.fanzhou.loader.Result;

import java.io.IOException;

import app.protect.network.parser.ResponseParser;
import okhttp3.ResponseBody;

/**
 * Reads the body once with the group repository's parser.
 */
public class ClazzQueryCallback extends ResponseParser<Result> {
    public final GroupRepository repository;

    public ClazzQueryCallback(GroupRepository repository) {
        this.repository = repository;
    }

    @Override
    public Result parse(ResponseBody body) throws IOException {
        // ResponseBody.string() reads the whole body into memory and consumes it; an IOException
        // while reading goes to the caller.
        return GroupRepository.getParser(repository).parseResult(body.string());
    }
}
