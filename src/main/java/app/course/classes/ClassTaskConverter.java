/*
 * Converts a response body into a Result. The body text is stored as raw data first, and then
 * DataParser fills the Result as a ClassTask using the context held by the StudyApiRepository
 * passed in from fetchClassTask.
 */
package app.course.classes;

import com.elnoren.mobile.misavio.ClassTask;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class ClassTaskConverter extends ResponseParser<Result> {

    public final StudyApiRepository repository;

    public ClassTaskConverter(final StudyApiRepository repository) {
        this.repository = repository;
    }

    @Override
    public Result parse(ResponseBody body) throws IOException {
        Result result = new Result();
        result.setRawData(body.string());
        DataParser.parseObject(StudyApiRepository.getContext(repository), result, ClassTask.class);
        return result;
    }
}
