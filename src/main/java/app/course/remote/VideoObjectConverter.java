package app.course.remote;

import com.fanzhou.loader.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

/**
 * Reads the whole body as a string and delegates to parseVideo on the MobileLearnRepository
 * parser.
 */
public class VideoObjectConverter extends ResponseParser<Result> {
    public final MobileLearnRepository parser;

    public VideoObjectConverter(MobileLearnRepository parser) {
        this.parser = parser;
    }

    @Override
    public Result parse(ResponseBody responseBody) throws IOException {
        String body = responseBody.string();
        return MobileLearnRepository.getParser(parser).parseVideo(body);
    }
}
