/*
 * Gives ResultRepository more names for CourseResultClient.parseResult: each method returns
 * exactly what parseResult would, with the same status, message and data-as-text rules.
 */
package app.course.remote;

import com.fanzhou.loader.Result;

/**
 * Reads ResultRepository's replies, all in the {"result","msg","errorMsg","data"} layout.
 */
public class ResultClient extends CourseResultClient {

    public Result parseAlt(String json) {
        return parseResult(json);
    }

    public Result parseExtra(String json) {
        return parseResult(json);
    }

    public Result parseParsed(String json) {
        return parseResult(json);
    }

    public Result parseReply(String json) {
        return parseResult(json);
    }

    public Result parseSimple(String json) {
        return parseResult(json);
    }
}
