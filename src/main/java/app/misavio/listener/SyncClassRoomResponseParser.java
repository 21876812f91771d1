/*
 * Parses a course authority sync response by reading the body as text and handing it to the
 * activity's parser.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.SyncClassRoomResponse;
import com.elnoren.mobile.misavio.ui.CourseAuthoritySettingActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class SyncClassRoomResponseParser extends ResponseParser<SyncClassRoomResponse> {
    public final CourseAuthoritySettingActivity activity;

    public SyncClassRoomResponseParser(CourseAuthoritySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public SyncClassRoomResponse parse(ResponseBody responseBody) throws IOException {
        // The body is read in full here; it can be read only once, so parsing must use this
        // string.
        String json = responseBody.string();
        // An IO error while reading propagates to the caller; parsing rules live in the activity.
        return CourseAuthoritySettingActivity.parseResponse(activity, json);
    }
}
