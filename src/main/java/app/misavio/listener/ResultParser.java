/*
 * Turns an HTTP response body into a Result for the class manage student list.
 */
package app.misavio.listener;

import app.misavio.mobile.course.listener.ClassManageFragment;

import com.fanzhou.loader.Result;

import java.io.IOException;

import app.protect.network.parser.ResponseParser;
import okhttp3.ResponseBody;

public class ResultParser extends ResponseParser<Result> {
    public final ClassManageFragment owner;

    public ResultParser(ClassManageFragment owner) {
        this.owner = owner;
    }

    @Override
    public Result parse(ResponseBody body) throws IOException {
        Result result = new Result();
        // string() reads the whole body in one go. With OkHttp this consumes the body, so it can
        // be read only once.
        result.setRawData(body.string());
        // The fragment fills in the parsed fields from the raw text before the Result is returned.
        ClassManageFragment.parseStudentList(owner, result);
        return result;
    }
}
