/*
 * Parser for the overtime user-count call: reads the body text once and passes it to the
 * repository's parseBody, which maps the "data" field to UserCountParams or returns null.
 */
package app.attendance.data;

import com.elnoren.mobile.wifi.bean.UserCountParams;

import java.io.IOException;

import app.protect.network.parser.ResponseParser;
import okhttp3.ResponseBody;

public class UserCountConverter extends ResponseParser<UserCountParams> {

    public final AttendanceRepository repository;

    public UserCountConverter(AttendanceRepository repository) {
        this.repository = repository;
    }

    @Override
    public UserCountParams parse(ResponseBody body) throws IOException {
        return (UserCountParams) repository.parseBody(body.string(), UserCountParams.class);
    }
}
