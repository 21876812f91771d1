/*
 * Reads a response body as text and builds one Knowledge2 with its card list through the
 * repository's CourseParser.parseKnowledge.
 */
package app.chapter.data;

import com.elnoren.misavio.aphone.ui.chapter.detail.bean.Knowledge2;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class KnowledgeCallback extends ResponseParser<Knowledge2> {

    public final ChapterRepository service;

    public KnowledgeCallback(ChapterRepository service) {
        this.service = service;
    }

    @Override
    public Knowledge2 parse(ResponseBody responseBody) throws IOException {
        String string = responseBody.string();
        // Null means empty text, no data entries or a parse failure.
        return ChapterRepository.getParser(service).parseKnowledge(string);
    }
}
