/*
 * Turns a response body into a ResponseResult that holds only the raw body text, for replies not
 * parsed field by field.
 */
package app.profile.api;

import com.elnoren.mobile.main.branch.model.ResponseResult;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class RawResponseConverter extends ResponseParser<ResponseResult> {

    public final ProfileRepository repository;

    public RawResponseConverter(ProfileRepository repository) {
        this.repository = repository;
    }

    @Override
    public ResponseResult parse(ResponseBody body) throws IOException {
        ResponseResult result = new ResponseResult();
        // string() reads the whole body into memory and consumes it, so it cannot be read again
        // afterwards.
        result.setRawData(body.string());
        return result;
    }
}
