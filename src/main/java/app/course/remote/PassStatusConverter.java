/*
 * Builds a FolderResult from the response by reading the body as text and calling parseResultFlags
 * on the parser from CourseRepository.getParser for the held repository.
 */
package app.course.remote;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.core.course.config.api.FolderResult;
import app.protect.network.parser.ResponseParser;

public class PassStatusConverter extends ResponseParser<FolderResult> {
    public final CourseRepository repository;

    public PassStatusConverter(CourseRepository repository) {
        this.repository = repository;
    }

    @Override
    public FolderResult parse(ResponseBody responseBody) throws IOException {
        String json = responseBody.string();
        return CourseRepository.getParser(repository).parseResultFlags(json);
    }
}
