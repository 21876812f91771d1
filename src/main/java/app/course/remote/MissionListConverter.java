/*
 * Reads the response body into a string and passes it to parseMissionList on the parser that
 * MobileLearnRepository.getParser gives for the held repository. Reading consumes the body, so
 * parse can run only once per response.
 */
package app.course.remote;

import com.elnoren.mobile.misavio.MissionListData;
import com.fanzhou.loader.Result;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

/**
 * Reads the task list: the status flag and the tasks under "data".
 */
public class MissionListConverter extends ResponseParser<Result<List<MissionListData>>> {
    public final MobileLearnRepository repository;

    public MissionListConverter(MobileLearnRepository repository) {
        this.repository = repository;
    }

    @Override
    public Result<List<MissionListData>> parse(ResponseBody responseBody) throws IOException {
        String json = responseBody.string();
        return MobileLearnRepository.getParser(repository).parseMissionList(json);
    }
}
