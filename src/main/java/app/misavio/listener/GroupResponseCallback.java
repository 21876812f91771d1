/*
 * Parses a response by wrapping the raw body text in a new Result. It passes that Result to
 * TeacherCourseMangeActivity.onCourseLoaded and then returns the same object.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;
import com.fanzhou.loader.Result;

import java.io.IOException;

import app.protect.network.parser.ResponseParser;
import okhttp3.ResponseBody;

public class GroupResponseCallback extends ResponseParser<Result> {

    public final TeacherCourseMangeActivity activity;

    public GroupResponseCallback(TeacherCourseMangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Result parse(ResponseBody data) throws IOException {
        Result result = new Result();
        // OkHttp's string() reads the whole body and a body can be consumed only once, so the text
        // is kept in the Result for later use.
        result.setRawData(data.string());
        TeacherCourseMangeActivity.onCourseLoaded(activity, result);
        return result;
    }
}
