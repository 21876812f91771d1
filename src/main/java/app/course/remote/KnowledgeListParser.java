/*
 * Decoder for fetchKnowledgeNodes. It reads the body as text and passes it, with the node list
 * that was sent, to the shared MisavioResponseParser.parseKnowledgeStats.
 */
package app.course.remote;

import com.elnoren.misavio.common.model.Knowledge;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class KnowledgeListParser extends ResponseParser<List<Knowledge>> {
    public final CourseRepository repository;
    /**
     * Raw List type. It holds the same list object the caller passed to fetchKnowledgeNodes.
     */
    public final List knowledgeList;

    public KnowledgeListParser(CourseRepository repository, List knowledgeList) {
        this.repository = repository;
        this.knowledgeList = knowledgeList;
    }

    @Override
    public List<Knowledge> parse(ResponseBody responseBody) throws IOException {
        String json = responseBody.string();
        return CourseRepository.getParser(repository).parseKnowledgeStats(json, knowledgeList);
    }
}
