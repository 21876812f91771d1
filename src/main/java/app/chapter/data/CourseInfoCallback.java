/*
 * Reads a response body as text and builds a Course2, with its classes and sorted chapters,
 * through CourseParser.parseCourse.
 */
package app.chapter.data;

import com.elnoren.misavio.aphone.ui.chapter.detail.bean.Course2;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class CourseInfoCallback extends ResponseParser<Course2> {

    public final ChapterRepository service;

    public CourseInfoCallback(ChapterRepository service) {
        this.service = service;
    }

    @Override
    public Course2 parse(ResponseBody responseBody) throws IOException {
        String string = responseBody.string();
        // Yields null for empty text, no data entries or a parse failure.
        return ChapterRepository.getParser(service).parseCourse(string);
    }
}
