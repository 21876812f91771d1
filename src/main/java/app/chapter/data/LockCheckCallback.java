/*
 * Reads a status response and answers whether the node identified by key is available, through
 * CourseParser.isKnowledgeAvailable.
 */
package app.chapter.data;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class LockCheckCallback extends ResponseParser<Boolean> {

    public final ChapterRepository service;
    /**
     * Id of the knowledge node looked up in the response's top-level object.
     */
    public final String key;

    public LockCheckCallback(ChapterRepository service, String key) {
        this.service = service;
        this.key = key;
    }

    @Override
    public Boolean parse(ResponseBody body) throws IOException {
        String string = body.string();
        return ChapterRepository.getParser(service).isKnowledgeAvailable(string, key);
    }
}
