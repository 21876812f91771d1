/*
 * Gson type token capturing List<Knowledge2>, used by CourseParser.parseClazzCourse to deserialize
 * chapters nested inside a class course.
 */
package app.chapter.data;

import com.elnoren.misavio.aphone.ui.chapter.detail.bean.Knowledge2;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public class KnowledgeListToken extends TypeToken<List<Knowledge2>> {

    public final CourseParser parser;

    public KnowledgeListToken(CourseParser parser) {

        this.parser = parser;
    }
}
