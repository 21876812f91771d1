/*
 * Response parser that reports success as true without reading the body, so any response handed to
 * it counts as confirmed.
 */
package app.chapter.data;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class ConfirmCallback extends ResponseParser<Boolean> {

    public final ChapterRepository service;

    public ConfirmCallback(ChapterRepository service) {
        this.service = service;
    }

    @Override
    public Boolean parse(ResponseBody body) throws IOException {
        return true;
    }
}
