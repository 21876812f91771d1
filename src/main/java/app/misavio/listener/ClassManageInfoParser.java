/*
 * Parses an HTTP response body for ClassManageInfoActivity into a CourseBaseResponse with the
 * shared Gson instance; the activity reference is stored but plays no part in parsing.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.elnoren.mobile.misavio.ui.ClassManageInfoActivity;

import java.io.IOException;

import app.common.json.GsonHolder;
import app.protect.network.parser.ResponseParser;
import okhttp3.ResponseBody;

public class ClassManageInfoParser extends ResponseParser<CourseBaseResponse> {

    public final ClassManageInfoActivity activity;

    public ClassManageInfoParser(ClassManageInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public CourseBaseResponse parse(ResponseBody responseBody) throws IOException {
        // string() reads the whole body into memory and consumes it, so the body cannot be read
        // again after this call; malformed JSON surfaces as a Gson exception.
        return GsonHolder
                .get()
                .fromJson(responseBody.string(), CourseBaseResponse.class);
    }
}
