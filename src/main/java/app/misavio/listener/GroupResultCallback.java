/*
 * Parses a response by storing the body text in a new Result. It passes the Result, with the
 * application context, to TeacherClassGroupManagerActivity.handleResult and then returns it.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.TeacherClassGroupManagerActivity;
import com.fanzhou.loader.Result;

import java.io.IOException;

import app.protect.network.parser.ResponseParser;
import okhttp3.ResponseBody;

public class GroupResultCallback extends ResponseParser<Result> {

    public final TeacherClassGroupManagerActivity activity;

    public GroupResultCallback(TeacherClassGroupManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public Result parse(ResponseBody data) throws IOException {
        Result result = new Result();
        result.setRawData(data.string());
        // If reading the body throws an IOException, it propagates before this call, so
        // handleResult only ever sees a fully read body.
        TeacherClassGroupManagerActivity.handleResult(activity, activity.getApplicationContext(), result);
        return result;
    }
}
