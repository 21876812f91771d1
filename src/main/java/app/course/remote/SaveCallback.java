/*
 * Used by MissionApi.postMission: reads the body as text and has the shared parser's
 * parseSaveResult build the Result.
 */
package app.course.remote;

import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class SaveCallback extends ResponseParser<Result> {
    public final MissionApi api;

    public SaveCallback(MissionApi api) {
        this.api = api;
    }

    @Override
    public Result parse(ResponseBody value) throws IOException {
        String rawData = value.string();
        return MissionApi.getParser(api).parseSaveResult(rawData);
    }
}
