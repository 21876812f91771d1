/*
 * Reads a response body as a string and returns the Result that MainCourseFragment.parseResult
 * builds from it for the owning fragment.
 */
package app.resource.ui;

import com.fanzhou.loader.Result;

import java.io.IOException;

import app.protect.network.parser.ResponseParser;
import okhttp3.ResponseBody;

public class ResourceResultParser extends ResponseParser<Result> {

    public final MainCourseFragment owner;

    public ResourceResultParser(MainCourseFragment owner) {
        this.owner = owner;
    }

    @Override
    public Result parse(ResponseBody responseBody) throws IOException {
        return MainCourseFragment.parseResult(owner, responseBody.string());
    }
}
