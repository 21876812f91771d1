/*
 * Gson type token capturing List<KnowledgeCard>, used by CourseParser.parseKnowledge to
 * deserialize a knowledge node's card list.
 */
package app.chapter.data;

import com.elnoren.misavio.aphone.ui.chapter.detail.bean.KnowledgeCard;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public class CardListToken extends TypeToken<List<KnowledgeCard>> {

    public final CourseParser parser;

    public CardListToken(CourseParser parser) {

        this.parser = parser;
    }
}
