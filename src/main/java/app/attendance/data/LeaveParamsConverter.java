/*
 * Reads a response body as text and converts it to LeaveParams through
 * AttendanceRepository.parseBody, passing the owning repository and the target class, then casts
 * the Object result back.
 */
package app.attendance.data;

import com.elnoren.mobile.wifi.bean.LeaveParams;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class LeaveParamsConverter extends ResponseParser<LeaveParams> {
    public final AttendanceRepository parser;

    public LeaveParamsConverter(AttendanceRepository parser) {
        this.parser = parser;
    }

    @Override
    public LeaveParams parse(ResponseBody body) throws IOException {
        return (LeaveParams) AttendanceRepository.parseBody(parser, body.string(), LeaveParams.class);
    }
}
