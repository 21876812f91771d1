/*
 * Parses the unpaged leave-type response the same way as LeaveTypeConverter: the body text goes to
 * parseBody, whose "data" field becomes LeaveTypeParams, or null when empty or unparsable.
 */
package app.attendance.data;

import com.elnoren.mobile.wifi.bean.LeaveTypeParams;

import java.io.IOException;

import app.protect.network.parser.ResponseParser;
import okhttp3.ResponseBody;

public class LeaveTypeConverter2 extends ResponseParser<LeaveTypeParams> {
    public final AttendanceRepository repository;

    public LeaveTypeConverter2(AttendanceRepository repository) {
        this.repository = repository;
    }

    @Override
    public LeaveTypeParams parse(ResponseBody body) throws IOException {
        return (LeaveTypeParams) repository.parseBody(body.string(), LeaveTypeParams.class);
    }

}
