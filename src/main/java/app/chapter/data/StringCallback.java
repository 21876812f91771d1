/*
 * Response parser that hands back the entire body as one string, with no further parsing.
 */
package app.chapter.data;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class StringCallback extends ResponseParser<String> {

    public final ChapterRepository service;

    public StringCallback(ChapterRepository service) {
        this.service = service;
    }

    @Override
    public String parse(ResponseBody body) throws IOException {
        return body.string();
    }
}
