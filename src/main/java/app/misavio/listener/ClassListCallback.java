/*
 * Reads an HTTP response body as raw text into a Result and has the class manager activity parse
 * it before the Result is returned.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;
import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class ClassListCallback extends ResponseParser<Result> {
    
    private final TeacherClassManagerActivity activity;
    
    public ClassListCallback(TeacherClassManagerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public Result parse(ResponseBody body) throws IOException {
        Result result = new Result();
        // string() reads the whole body into memory, and an OkHttp body can be read only once, so
        // later code must use the raw data stored here.
        result.setRawData(body.string());
        TeacherClassManagerActivity.parseClassResult(activity, result);
        return result;
    }
}
