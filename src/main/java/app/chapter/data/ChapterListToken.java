/*
 * Gson type token capturing List<Knowledge2>, used by CourseParser.parseCourse to deserialize a
 * course's chapter list.
 */
package app.chapter.data;

import com.elnoren.misavio.aphone.ui.chapter.detail.bean.Knowledge2;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public class ChapterListToken extends TypeToken<List<Knowledge2>> {

    public final CourseParser parser;

    public ChapterListToken(CourseParser parser) {

        this.parser = parser;
    }
}
