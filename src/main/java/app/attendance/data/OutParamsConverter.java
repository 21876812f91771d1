/*
 * Reads a response body as text and converts it to OutParams through
 * AttendanceRepository.parseBody, passing the owning repository and the target class, then casts
 * the Object result back.
 */
package app.attendance.data;

import com.elnoren.mobile.wifi.bean.OutParams;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class OutParamsConverter extends ResponseParser<OutParams> {
    public final AttendanceRepository parser;

    public OutParamsConverter(AttendanceRepository parser) {
        this.parser = parser;
    }

    @Override
    public OutParams parse(ResponseBody body) throws IOException {
        return (OutParams) AttendanceRepository.parseBody(parser, body.string(), OutParams.class);
    }
}
