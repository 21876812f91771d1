/*
 * Maps a network response to a Knowledge object by reading the body as text and passing it, with a
 * FieldSelector, to parseKnowledge on the repository's client.
 */
package app.course.remote;

import com.elnoren.misavio.common.model.Knowledge;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;
import app.base.api.model.FieldSelector;

public class KnowledgeCallback extends ResponseParser<Knowledge> {
    public final CourseRepository2 repository;
    /**
     * Fixed at construction and passed unchanged on every parse, so one callback class can serve
     * requests that need different selections.
     */
    public final FieldSelector selector;

    public KnowledgeCallback(CourseRepository2 repository, FieldSelector selector) {
        this.repository = repository;
        this.selector = selector;
    }

    @Override
    public Knowledge parse(ResponseBody value) throws IOException {
        String rawData = value.string();
        return CourseRepository2.clientOf(repository).parseKnowledge(selector,rawData);
    }
}
