/*
 * ResponseParser for the introduction save. It wraps the raw body text in a Result, lets
 * EditCourseIntroduceActivity.handleSaveResult process it, and returns that same Result.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.EditCourseIntroduceActivity;
import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class EditCourseIntroduceParser extends ResponseParser<Result> {

    public final EditCourseIntroduceActivity activity;

    public EditCourseIntroduceParser(EditCourseIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public Result parse(ResponseBody body) throws IOException {
        Result result = new Result();
        result.setRawData(body.string());
        // handleSaveResult runs inside parse, on whichever thread calls the parser, before the
        // Result reaches the caller.
        EditCourseIntroduceActivity.handleSaveResult(activity, result);
        return result;
    }
}
