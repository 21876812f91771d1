/*
 * Parses a group-edit response into a Result: the raw body text is stored on a fresh Result, then
 * the shared CourseResultParser fills it in using the group name currently typed in the activity's
 * edit field.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.ClassManageGroupEditActivity;
import com.fanzhou.loader.Result;

import java.io.IOException;

import app.protect.network.parser.ResponseParser;
import app.study.mobile.course.CourseResultParser;
import okhttp3.ResponseBody;

public class GroupEditResponseParser extends ResponseParser<Result> {

    public final ClassManageGroupEditActivity activity;

    public GroupEditResponseParser(ClassManageGroupEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public Result parse(ResponseBody responseBody) throws IOException {
        Result result = new Result();
        result.setRawData(responseBody.string());
        // The name is read when the response arrives, so any edit made while the request was in
        // flight is what the parser sees.
        CourseResultParser.getInstance().parseResult(result, ClassManageGroupEditActivity.getGroupNameEdit(activity).getText().toString());
        return result;
    }
}
