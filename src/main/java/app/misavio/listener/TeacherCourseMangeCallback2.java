/*
 * Wraps the raw response text in a Result without parsing it, hands that Result to the activity's
 * applyResult during parsing, and then returns the same object.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;
import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class TeacherCourseMangeCallback2 extends ResponseParser<Result> {
    public final TeacherCourseMangeActivity activity;

    public TeacherCourseMangeCallback2(TeacherCourseMangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Result parse(ResponseBody response) throws IOException {
        Result data = new Result();
        data.setRawData(response.string());
        // The activity receives the Result inside parse, before the value is returned to the
        // parser's caller.
        TeacherCourseMangeActivity.applyResult(activity, data);
        return data;
    }
}
