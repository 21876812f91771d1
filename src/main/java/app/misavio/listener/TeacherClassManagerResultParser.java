/*
 * ResponseParser that wraps the raw response text in a Result and hands it to the single
 * ResultDispatcher before returning it. The activity it is built with takes no part in parse.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;
import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.base.mobile.misavio.ResultDispatcher;
import app.protect.network.parser.ResponseParser;

public class TeacherClassManagerResultParser extends ResponseParser<Result> {

    public final TeacherClassManagerActivity activity;

    public TeacherClassManagerResultParser(TeacherClassManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Result parse(ResponseBody body) throws IOException {
        Result result = new Result();
        result.setRawData(body.string());
        // Dispatch happens inside parse, so anything reached through the dispatcher sees the
        // result before the caller of parse does.
        ResultDispatcher.getInstance().dispatch(result);
        return result;
    }
}
