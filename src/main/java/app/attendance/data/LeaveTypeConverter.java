/*
 * Turns a leave-type response into LeaveTypeParams: the body is read once as a string and passed
 * to the repository's parseBody, which maps its "data" field or returns null.
 */
package app.attendance.data;

import com.elnoren.mobile.wifi.bean.LeaveTypeParams;

import java.io.IOException;

import app.protect.network.parser.ResponseParser;
import okhttp3.ResponseBody;

public class LeaveTypeConverter extends ResponseParser<LeaveTypeParams> {

    public final AttendanceRepository repository;

    public LeaveTypeConverter(AttendanceRepository repository) {
        this.repository = repository;
    }

    @Override
    public LeaveTypeParams parse(ResponseBody body) throws IOException {
        return (LeaveTypeParams) repository.parseBody(body.string(), LeaveTypeParams.class);
    }

}
