package app.course.classes;

import com.elnoren.mobile.resource.CourseQrCode;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

/**
 * Reads the body once. Parsing is left to the cache of the given CourseRepository.
 */
public class CourseQrConverter extends ResponseParser<CourseQrCode> {

    public final CourseRepository repository;

    public CourseQrConverter(CourseRepository repository) {
        this.repository = repository;
    }

    @Override
    public CourseQrCode parse(ResponseBody body) throws IOException {
        return CourseRepository.getCache(repository).parseQrCode(body.string());
    }
}
