/*
 * Turns the class reply of fetchClazz into a Clazz. The whole body is read as text and handed to
 * the repository's shared MisavioResponseParser.parseClazz.
 */
package app.course.remote;

import com.elnoren.misavio.common.model.Clazz;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class ClazzParser extends ResponseParser<Clazz> {
    public final CourseRepository repository;

    public ClazzParser(CourseRepository repository) {
        this.repository = repository;
    }

    @Override
    public Clazz parse(ResponseBody responseBody) throws IOException {
        String json = responseBody.string();
        return CourseRepository.getParser(repository).parseClazz(json);
    }
}
