/*
 * Parses the shared-class list response by reading the body as text and passing it to
 * ClassListRepository.parseClasses.
 */
package app.course.remote;

import com.elnoren.misavio.common.model.Clazz;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class ClassListParser extends ResponseParser<List<Clazz>> {

    public final ClassListRepository repository;

    public ClassListParser(ClassListRepository repository) {
        this.repository = repository;
    }

    @Override
    public List<Clazz> parse(ResponseBody body) throws IOException {
        // The result is null when the text is empty or malformed, or when its result code is not
        // 1.
        String raw = body.string();
        return ClassListRepository.parseClasses(repository,raw);
    }
}
