/*
 * Response parser that stores the raw body text in a new Result and then lets the activity's
 * parseResult fill in the rest before returning it.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;
import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;
import app.protect.network.parser.ResponseParser;

public class TeacherCourseResultParser extends ResponseParser<Result> {
    public final TeacherCourseMangeActivity activity;

    public TeacherCourseResultParser(TeacherCourseMangeActivity teacherCourseMangeActivity) {
        this.activity = teacherCourseMangeActivity;
    }

    @Override
    public Result parse(ResponseBody body) throws IOException {
        Result result = new Result();
        // body.string() consumes the body, so the raw text is kept here for parseResult to read.
        result.setRawData(body.string());
        TeacherCourseMangeActivity.parseResult(activity, result);
        return result;
    }
}
