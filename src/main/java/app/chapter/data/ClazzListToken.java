/*
 * Gson type token capturing ArrayList<Clazz2>, so CourseParser.parseCourse gets a concrete
 * ArrayList of classes back from Gson.
 */
package app.chapter.data;

import com.elnoren.misavio.aphone.ui.chapter.detail.bean.Clazz2;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

public class ClazzListToken extends TypeToken<ArrayList<Clazz2>> {

    public final CourseParser parser;

    public ClazzListToken(CourseParser parser) {

        this.parser = parser;
    }
}
