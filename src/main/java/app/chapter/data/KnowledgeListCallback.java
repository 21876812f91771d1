/*
 * Reads a status response and writes its per-node counters onto the list of knowledge nodes
 * supplied at construction, returning that same list, or null when nothing was applied.
 */
package app.chapter.data;

import com.elnoren.misavio.aphone.ui.chapter.detail.bean.Knowledge2;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class KnowledgeListCallback extends ResponseParser<List<Knowledge2>> {

    public final ChapterRepository service;
    /**
     * Raw List holding the Knowledge2 nodes to update; it is passed unchecked to
     * fillKnowledgeStatus, which mutates its elements in place.
     */
    public final List list;

    public KnowledgeListCallback(ChapterRepository service, List list) {
        this.service = service;
        this.list = list;
    }

    @Override
    public List<Knowledge2> parse(ResponseBody responseBody) throws IOException {
        String string = responseBody.string();
        return ChapterRepository.getParser(service).fillKnowledgeStatus(string, list);
    }
}
