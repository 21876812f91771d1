/*
 * Response parser that reads the whole body as a string into a new result and lets the data parser
 * work out the status from it. Callers therefore receive a result with the raw data filled in and
 * the status parsed.
 */
package app.resource.ui;

import android.content.Context;

import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class ResultParser extends ResponseParser<Result> {
    public final CourseResourceManager loader;
    public final Context context;

    public ResultParser(CourseResourceManager loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public Result parse(ResponseBody body) throws IOException {
        Result result = new Result();
        // OkHttp's string() reads the body fully and closes it, so it can run only once per body.
        result.setRawData(body.string());
        DataParser.parseResultStatus(context, result);
        return result;
    }
}
