/*
 * Subclasses Gson's TypeToken so the full generic type List<SearchKnowledge> survives at runtime
 * for Gson to deserialize chapter search results.
 */
package app.course.listener;

import com.google.gson.reflect.TypeToken;

import com.elnoren.misavio.common.model.SearchKnowledge;

import java.util.List;

/**
 * 章节搜索结果的列表类型
 */

public class SearchKnowledgeLoader extends TypeToken<List<SearchKnowledge>> {
    public final KnowledgeFragment fragment;

    public SearchKnowledgeLoader(KnowledgeFragment fragment) {
        this.fragment = fragment;
    }
}
