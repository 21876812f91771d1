/*
 * Reads the response body as one string and lets the shared repository map its "data" field to
 * OvertimeParams; an empty body or a JSONException comes back as null.
 */
package app.attendance.data;

import com.elnoren.mobile.wifi.bean.OvertimeParams;

import java.io.IOException;

import app.protect.network.parser.ResponseParser;
import okhttp3.ResponseBody;

public class OvertimeConverter extends ResponseParser<OvertimeParams> {

    public final AttendanceRepository repository;

    public OvertimeConverter(AttendanceRepository repository) {
        this.repository = repository;
    }

    @Override
    public OvertimeParams parse(ResponseBody body) throws IOException {
        return (OvertimeParams) repository.parseBody(body.string(), OvertimeParams.class);
    }
}
