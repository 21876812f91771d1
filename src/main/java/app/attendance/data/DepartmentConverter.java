/*
 * Parses an HTTP response body into a DepartmentResponse by reading the full text and passing it
 * straight to JsonUtils.fromJson; the stored repository is kept, but parsing does not go through
 * it.
 */
package app.attendance.data;

import com.elnoren.mobile.wifi.apiresponse.DepartmentResponse;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.base.json.JsonUtils;
import app.protect.network.parser.ResponseParser;

public class DepartmentConverter extends ResponseParser<DepartmentResponse> {

    public final AttendanceRepository parser;

    public DepartmentConverter(AttendanceRepository parser) {
        this.parser = parser;
    }

    @Override
    public DepartmentResponse parse(ResponseBody body) throws IOException {
        return JsonUtils.fromJson(body.string(), DepartmentResponse.class);
    }
}
