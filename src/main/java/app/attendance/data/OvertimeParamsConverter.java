/*
 * Reads a response body as text and converts it to OvertimeParams through
 * AttendanceRepository.parseBody, passing the owning repository and the target class, then casts
 * the Object result back.
 */
package app.attendance.data;

import com.elnoren.mobile.wifi.bean.OvertimeParams;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class OvertimeParamsConverter extends ResponseParser<OvertimeParams> {
    public final AttendanceRepository parser;

    public OvertimeParamsConverter(AttendanceRepository parser) {
        this.parser = parser;
    }

    @Override
    public OvertimeParams parse(ResponseBody body) throws IOException {
        return (OvertimeParams) AttendanceRepository.parseBody(parser, body.string(), OvertimeParams.class);
    }
}
