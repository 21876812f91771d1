/*
 * Response parser that stores the whole body text as a Result's raw data. It runs
 * TopicController.processResult on that result with the owner's context before returning it, so
 * the caller gets the processed result.
 */
package app.course.listener;

import app.protect.network.parser.ResponseParser;

import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

public class RawResultConverter extends ResponseParser<Result> {
    public final TopicController owner;

    public RawResultConverter(TopicController owner) {
        this.owner = owner;
    }

    @Override
    public Result parse(ResponseBody body) throws IOException {
        Result result = new Result();
        result.setRawData(body.string());
        TopicController.processResult(owner, owner.getContext(), result);
        return result;
    }
}
