/*
 * Reads a response body as text and converts it to UserCountParams through
 * AttendanceRepository.parseBody, passing the owning repository and the target class, then casts
 * the Object result back.
 */
package app.attendance.data;

import com.elnoren.mobile.wifi.bean.UserCountParams;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class UserCountParamsConverter extends ResponseParser<UserCountParams> {
    public final AttendanceRepository parser;

    public UserCountParamsConverter(AttendanceRepository parser) {
        this.parser = parser;
    }

    @Override
    public UserCountParams parse(ResponseBody body) throws IOException {
        return (UserCountParams) AttendanceRepository.parseBody(parser, body.string(), UserCountParams.class);
    }
}
