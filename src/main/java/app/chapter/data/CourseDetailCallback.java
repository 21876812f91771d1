/*
 * Reads a response body as text and builds a class-with-course Course2 from it through the
 * repository's CourseParser.parseClazzCourse.
 */
package app.chapter.data;

import com.elnoren.misavio.aphone.ui.chapter.detail.bean.Course2;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class CourseDetailCallback extends ResponseParser<Course2> {

    public final ChapterRepository service;

    public CourseDetailCallback(ChapterRepository service) {
        this.service = service;
    }

    @Override
    public Course2 parse(ResponseBody responseBody) throws IOException {
        String string = responseBody.string();
        // Null comes back for empty text, an empty data array or any parse failure.
        return ChapterRepository.getParser(service).parseClazzCourse(string);
    }
}
