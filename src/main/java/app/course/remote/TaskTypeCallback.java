/*
 * Carries the task type chosen in MissionApi.fetchTask, so that parseTask reads the reply in the
 * layout matching the URL that was requested.
 */
package app.course.remote;

import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class TaskTypeCallback extends ResponseParser<Result> {
    public final MissionApi api;
    /**
     * Fixed at construction. A value of 1 selects the result/msg/data layout, and any other value
     * selects status/messages.
     */
    public final int type;

    public TaskTypeCallback(MissionApi api, int taskType) {
        this.api = api;
        this.type = taskType;
    }

    @Override
    public Result parse(ResponseBody value) throws IOException {
        String rawData = value.string();
        return MissionApi.getParser(api).parseTask(type, rawData);
    }
}
