/*
 * Opens MeetingActivity, gives its member list two attendees and waits for their profiles and
 * flowers to show in the rows. It then feeds a MeetingStateListener the meeting service's reports
 * and checks the audio label, the toasts and the closing of the screen. The local user is set to
 * li02, so only reports about li02 change the controls.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.meeting.MeetingActivity;
import com.rongkecloud.multiVoice.RKCloudMeetingUserBean;
import com.rongkecloud.sdkbase.RKCloud;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.meeting.MeetingMemberAdapter;
import app.meeting.MeetingStateListener;

/**
 * The video meeting: attendees with their profiles and flowers, and the meeting's state
 * changes as the meeting service reports them.
 */
public class MeetingTest extends AppTestBase {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void attendeesShowTheirProfilesAndStateChangesShow() throws Exception {
        MeetingActivity meeting = Robolectric.buildActivity(MeetingActivity.class).setup().get();
        ListView list = meeting.findViewById(R.id.meeting_members);
        ((MeetingMemberAdapter) list.getAdapter()).setMembers(Arrays.asList(
                new RKCloudMeetingUserBean("zhang01", 1), new RKCloudMeetingUserBean("li02", 0)));
        // Profiles and flowers arrive in the background, so the test polls until the first row
        // shows 12 flowers and the second the unknown unit text.
        assertTrue(waitFor(() -> list.getChildCount() == 2
                && "❀ 12".equals(text(list.getChildAt(0), R.id.meeting_statisDataView))
                && "未知单位".equals(text(list.getChildAt(1), R.id.meeting_tvUnit))));
        View host = list.getChildAt(0);
        View member = list.getChildAt(1);
        assertEquals("张老师", text(host, R.id.meeting_tvMemberName));
        assertEquals("第一中学", text(host, R.id.meeting_tvUnit));
        assertEquals(View.VISIBLE, host.findViewById(R.id.tv_meeting_member_category).getVisibility());
        assertEquals("李同学", text(member, R.id.meeting_tvMemberName));
        assertEquals(View.VISIBLE, member.findViewById(R.id.user_options).getVisibility());
        // The member's flower count is hidden, also after a wait.
        assertTrue(waitFor(() -> member.findViewById(R.id.meeting_statisDataView).getVisibility() == View.GONE));

        // Making li02 the local user is what lets its status reports change this screen's
        // controls.
        RKCloud.setUserName("li02");
        MeetingStateListener events = new MeetingStateListener(meeting);
        TextView audio = meeting.findViewById(R.id.meeting_audio_label);
        // Status 5 for the local user switches the audio label to 取消静音 and shows the microphone
        // toast.
        events.onMemberStatusChanged("li02", 5);
        assertEquals("取消静音", audio.getText().toString());
        assertEquals("管理员已关闭您的麦克风", ShadowToast.getTextOfLatestToast());
        // Another attendee's state changes nothing here.
        events.onMemberStatusChanged("zhang01", 3);
        assertEquals("取消静音", audio.getText().toString());
        // A failed unmute reported on the service's own thread is shown.
        Thread service = new Thread(() -> events.onControlResultChanged(5002, 4005));
        service.start();
        service.join();
        assertTrue(waitFor(() -> "取消静音失败".equals(ShadowToast.getTextOfLatestToast())));
        // Kicked out: the meeting closes.
        events.onCallStateChanged(4, 4006);
        assertEquals("已被管理员踢出会议，暂时无法进入会议，请稍后再试。", ShadowToast.getTextOfLatestToast());
        // Being kicked out shows the toast and finishes the meeting screen.
        assertTrue(meeting.isFinishing());
    }
}
