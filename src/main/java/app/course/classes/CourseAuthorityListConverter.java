/*
 * Turns an HTTP response body into a list of CourseAuthority objects by reading the whole body as
 * a string and passing it, with the held repository, to CourseRepository.parseAuthorityList.
 */
package app.course.classes;

import com.elnoren.mobile.misavio.CourseAuthority;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class CourseAuthorityListConverter extends ResponseParser<List<CourseAuthority>> {
    public final CourseRepository loader;

    public CourseAuthorityListConverter(CourseRepository loader) {
        super();
        this.loader = loader;
    }

    @Override
    public List<CourseAuthority> parse(ResponseBody value) throws IOException {
        return CourseRepository.parseAuthorityList(loader, value.string());
    }
}
