/*
 * ResponseParser for the course list request; it hands the raw body text and the current account
 * to CourseResourceManager.parseMyCourseResult, which builds the Result.
 */
package app.resource.ui;

import android.content.Context;

import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;

import java.io.IOException;

import app.protect.network.parser.ResponseParser;
import okhttp3.ResponseBody;

/**
 * Parses and stores the user's course list as it comes from the server.
 */
public class SyncResultMapper extends ResponseParser<Result> {
    public final CourseResourceManager manager;
    public final Context context;

    public SyncResultMapper(CourseResourceManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public Result parse(ResponseBody body) throws IOException {
        // The body is read in full as a string here; an OkHttp response body can be read only
        // once.
        return CourseResourceManager.parseMyCourseResult(manager, context, AccountManager.getInstance().getAccount(), body.string());
    }
}
