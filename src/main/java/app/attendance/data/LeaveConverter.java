/*
 * Parses a leave response by reading the whole body once as text and handing it to the
 * repository's parseBody with LeaveParams as target; an empty body or JSONException yields null.
 */
package app.attendance.data;

import com.elnoren.mobile.wifi.bean.LeaveParams;

import java.io.IOException;

import app.protect.network.parser.ResponseParser;
import okhttp3.ResponseBody;

public class LeaveConverter extends ResponseParser<LeaveParams> {
    public final AttendanceRepository repository;

    public LeaveConverter(AttendanceRepository repository) {
        this.repository = repository;
    }

    @Override
    public LeaveParams parse(ResponseBody body) throws IOException {
        return (LeaveParams) repository.parseBody(body.string(), LeaveParams.class);
    }
}
