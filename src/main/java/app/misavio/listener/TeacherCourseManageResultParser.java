/*
 * ResponseParser that stores the raw response text in a Result, passes it to
 * TeacherCourseMangeActivity.handleResult, and then returns it.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;
import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class TeacherCourseManageResultParser extends ResponseParser<Result> {

    public final TeacherCourseMangeActivity activity;

    public TeacherCourseManageResultParser(TeacherCourseMangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Result parse(ResponseBody body) throws IOException {
        Result result = new Result();
        result.setRawData(body.string());
        // The activity handles the result inside parse, before it is returned to the network
        // caller.
        TeacherCourseMangeActivity.handleResult(activity, result);
        return result;
    }
}
