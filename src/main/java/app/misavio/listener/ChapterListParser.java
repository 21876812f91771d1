/*
 * Parses a chapter-list response by reading the whole body as a string and handing that text to
 * the host fragment, which builds the Result.
 */
package app.misavio.listener;

import com.fanzhou.loader.ListData;
import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class ChapterListParser extends ResponseParser<Result<ListData>> {

    public final ContactSelectFragment host;

    public ChapterListParser(ContactSelectFragment host) {
        this.host = host;
    }

    @Override
    public Result<ListData> parse(ResponseBody response) throws IOException {
        // string() reads and closes the body, so it can be consumed only once.
        String bodyStr = response.string();
        return ContactSelectFragment.parseChapters(host, bodyStr);
    }
}
