/*
 * Parses an OkHttp response body into a Result. The body text is stored as raw data, then
 * ClassManageFragment.parseStudentList fills the result from that text.
 */
package app.misavio.listener;

import app.protect.network.parser.ResponseParser;

import com.fanzhou.loader.Result;
import app.misavio.mobile.course.listener.ClassManageFragment;

import java.io.IOException;

import okhttp3.ResponseBody;

public class ResultConverter extends ResponseParser<Result> {

    public final ClassManageFragment host;

    public ResultConverter(ClassManageFragment host) {
        super();
        this.host = host;
    }

    @Override
    public Result parse(ResponseBody responseBody) throws IOException {
        Result result = new Result();
        // string() reads the whole body and closes it, so the stored text is the only copy
        // available afterwards.
        result.setRawData(responseBody.string());
        ClassManageFragment.parseStudentList(host, result);
        return result;
    }
}
