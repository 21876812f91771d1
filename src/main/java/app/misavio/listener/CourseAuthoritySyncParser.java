/*
 * Parses a network response body into a SyncClassRoomResponse by reading the whole body as text
 * and handing it to the activity's static parseSyncResponse.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.SyncClassRoomResponse;
import com.elnoren.mobile.misavio.ui.CourseAuthoritySettingActivity;

import java.io.IOException;

import app.protect.network.parser.ResponseParser;
import okhttp3.ResponseBody;

public class CourseAuthoritySyncParser extends ResponseParser<SyncClassRoomResponse> {

    public final CourseAuthoritySettingActivity activity;

    public CourseAuthoritySyncParser(CourseAuthoritySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public SyncClassRoomResponse parse(ResponseBody responseBody) throws IOException {
        // string() reads the body to its end, so each response body can be consumed only once.
        return CourseAuthoritySettingActivity.parseSyncResponse(activity, responseBody.string());
    }
}
