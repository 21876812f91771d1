/*
 * Reads a response body as text and turns it into course authority entries through the
 * CourseParser held by the given ChapterRepository.
 */
package app.chapter.data;

import com.elnoren.mobile.misavio.CourseAuthority;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class CourseAuthorityListCallback extends ResponseParser<List<CourseAuthority>> {

    public final ChapterRepository service;

    public CourseAuthorityListCallback(ChapterRepository service) {
        this.service = service;
    }

    @Override
    public List<CourseAuthority> parse(ResponseBody body) throws IOException {
        // string() buffers the whole body; CourseParser returns null for empty text and an empty
        // list when there is no data array.
        String jsonString = body.string();
        return ChapterRepository.getParser(service).parseCourseAuthorities(jsonString);
    }
}
