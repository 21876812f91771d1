/*
 * Reads a class lookup response and turns it into a study mode marker through
 * CourseParser.getStudyMode, falling back on key when the body is empty.
 */
package app.chapter.data;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class StudyStatusCallback extends ResponseParser<String> {

    public final ChapterRepository service;
    /**
     * Consulted only when the body text is empty: an empty key yields look, any other yields
     * study.
     */
    public final String key;

    public StudyStatusCallback(ChapterRepository service, String key) {
        this.service = service;
        this.key = key;
    }

    @Override
    public String parse(ResponseBody body) throws IOException {
        String string = body.string();
        return ChapterRepository.getParser(service).getStudyMode(string, key);
    }
}
