/*
 * Converts a response body into a CourseQrCode: the body is read fully as a string and parsed by
 * the cache object that CourseRepository.getCache returns for the held repository.
 */
package app.course.classes;

import com.elnoren.mobile.resource.CourseQrCode;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

/**
 * 二维码信息转换器
 */
public class CourseQrCodeConverter extends ResponseParser<CourseQrCode> {
    public final CourseRepository loader;

    public CourseQrCodeConverter(CourseRepository loader) {
        super();
        this.loader = loader;
    }

    @Override
    public CourseQrCode parse(ResponseBody value) throws IOException {
        return CourseRepository.getCache(loader).parseQrCode(value.string());
    }
}
