/*
 * Response parser that wraps the raw body text, undecoded, in a new Result, lets the activity
 * process it, then returns that same object.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.ClassManageInfoActivity;
import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class ParentJsTask extends ResponseParser<Result> {
    public final ClassManageInfoActivity activity;

    public ParentJsTask(ClassManageInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public Result parse(ResponseBody response) throws IOException {
        Result result = new Result();
        result.setRawData(response.string());
        // The activity gets the Result before parse returns, so any changes it makes show up in
        // the returned object.
        ClassManageInfoActivity.onParsed(activity, result);
        return result;
    }
}
