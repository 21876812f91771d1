/*
 * Builds a Result from a response body. The whole body becomes the Result's raw data, then the
 * Result goes with the activity to DataParser.parseResultStatus before it is returned.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;
import app.protect.network.parser.ResponseParser;

public class ResultParser2 extends ResponseParser<Result> {

    public final TeacherCourseMangeActivity activity;

    public ResultParser2(TeacherCourseMangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Result parse(ResponseBody body) throws IOException {
        String response = body.string();

        Result result = new Result();
        result.setRawData(response);
        DataParser.parseResultStatus(activity, result);

        return result;
    }

}
