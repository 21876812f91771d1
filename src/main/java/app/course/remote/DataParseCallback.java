/*
 * Used by MissionApi.fetchEditorData: reads the body as text and lets the shared ResultParser2
 * turn it into a Result holding editor data.
 */
package app.course.remote;

import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class DataParseCallback extends ResponseParser<Result> {
    public final MissionApi api;

    public DataParseCallback(MissionApi api) {
        this.api = api;
    }

    @Override
    public Result parse(ResponseBody value) throws IOException {
        String rawData = value.string();
        return MissionApi.getParser(api).parseData(rawData);
    }
}
