/*
 * Used by MissionApi.fetchMission: reads the body as text and returns the Result that the shared
 * parser's parseMissionTask builds.
 */
package app.course.remote;

import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class MissionTaskCallback extends ResponseParser<Result> {
    public final MissionApi api;

    public MissionTaskCallback(MissionApi api) {
        this.api = api;
    }

    @Override
    public Result parse(ResponseBody value) throws IOException {
        String rawData = value.string();
        return MissionApi.getParser(api).parseMissionTask(rawData);
    }
}
