/*
 * Reads a response body as text and deserializes it into a SimpleData through the repository's
 * parser.
 */
package app.chapter.data;

import com.fanzhou.loader.SimpleData;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class SimpleDataCallback extends ResponseParser<SimpleData> {

    public final ChapterRepository service;

    public SimpleDataCallback(ChapterRepository service) {

        this.service = service;
    }

    @Override
    public SimpleData parse(ResponseBody responseBody) throws IOException {
        String string = responseBody.string();
        // Empty text yields null; a Gson parse exception is not caught and propagates out of
        // parse.
        return ChapterRepository.getParser(service).parseSimpleData(string);
    }
}
