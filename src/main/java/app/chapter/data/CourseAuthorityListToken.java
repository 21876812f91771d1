/*
 * Gson type token capturing List<CourseAuthority>, used by CourseParser.parseCourseAuthorities to
 * deserialize the top-level data array.
 */
package app.chapter.data;

import com.elnoren.mobile.misavio.CourseAuthority;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public class CourseAuthorityListToken extends TypeToken<List<CourseAuthority>> {

    public final CourseParser parser;

    public CourseAuthorityListToken(CourseParser parser) {
        this.parser = parser;
    }
}
