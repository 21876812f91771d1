/*
 * Gson type token for SimpleData, used by CourseParser.parseSimpleData as the target type.
 */
package app.chapter.data;

import com.fanzhou.loader.SimpleData;

import com.google.gson.reflect.TypeToken;

public class SimpleDataToken extends TypeToken<SimpleData> {

    public final CourseParser parser;

    public SimpleDataToken(CourseParser parser) {

        this.parser = parser;
    }
}
