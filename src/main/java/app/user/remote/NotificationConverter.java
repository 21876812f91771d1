/*
 * Turns the notification-setting response into a ResponseResult whose rawData holds the whole body
 * text, leaving any JSON parsing to the code that reads it.
 */
package app.user.remote;

import com.elnoren.mobile.main.branch.model.ResponseResult;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class NotificationConverter extends ResponseParser<ResponseResult> {

    public final UserRepository repository;

    public NotificationConverter(UserRepository repository) {
        this.repository = repository;
    }

    @Override
    public ResponseResult parse(ResponseBody body) throws IOException {
        ResponseResult result = new ResponseResult();
        result.setRawData(body.string());
        return result;
    }
}
