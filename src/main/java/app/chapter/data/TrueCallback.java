/*
 * Response parser that yields true for any response it is handed and never reads the body.
 */
package app.chapter.data;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class TrueCallback extends ResponseParser<Boolean> {

    public final ChapterRepository service;

    public TrueCallback(ChapterRepository service) {
        this.service = service;
    }

    @Override
    public Boolean parse(ResponseBody body) throws IOException {
        return true;
    }
}
