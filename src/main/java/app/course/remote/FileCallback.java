/*
 * Maps a network response to a Result by reading the whole body as a string and passing it to
 * parseFile on the held CourseRepository2's client.
 */
package app.course.remote;

import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class FileCallback extends ResponseParser<Result> {
    public final CourseRepository2 repository;

    public FileCallback(CourseRepository2 repository) {
        this.repository = repository;
    }

    @Override
    public Result parse(ResponseBody value) throws IOException {
        String rawData = value.string();
        return CourseRepository2.clientOf(repository).parseFile(rawData);
    }
}
