/*
 * Fetches one meeting attendee's profile on a background thread and hands the raw response to a
 * MeetingMemberAdapter.UserInfoHandler, which parses it on that handler's thread;
 * MeetingMemberAdapter.getView creates one loader per row bind and starts it on a new thread.
 */
package app.meeting;

import app.ApiUrls;
import app.base.util.NetworkUtils2;
import app.common.util.StringUtils;

import android.os.Message;

import com.rongkecloud.multiVoice.RKCloudMeetingUserBean;

public class AttendeeInfoLoader implements Runnable {
    public final RKCloudMeetingUserBean attendee;
    public final MeetingMemberAdapter.UserInfoHandler handler;
    public final MeetingMemberAdapter adapter;

    public AttendeeInfoLoader(MeetingMemberAdapter adapter, RKCloudMeetingUserBean attendee, MeetingMemberAdapter.UserInfoHandler handler) {
        this.adapter = adapter;
        this.attendee = attendee;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The attendee account fills both account arguments of the profile URL.
        String result = NetworkUtils2.get(ApiUrls.getUserInfoUrl(null, attendee.getAttendeeAccount(), attendee.getAttendeeAccount()), false);
        // An empty result sends no message, so the row keeps the blank name and default avatar
        // that getView set.
        if (!StringUtils.isEmpty(result)) {
            Message msg = Message.obtain();
            msg.what = MeetingMemberAdapter.UserInfoHandler.MSG_USER_INFO;
            msg.obj = result;
            handler.sendMessage(msg);
        }
    }
}
