/*
 * Builds the meeting screen: it caches the microphone and camera icons and labels, starts the
 * attendee list empty, and finishes the activity on hang-up. Its state is reached through static
 * helpers that take the activity as an argument. Code holding a MeetingActivity uses them to set
 * the mute and camera-off flags, read the cached views and close the meeting without instance
 * methods.
 */
package com.elnoren.mobile.meeting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.rongkecloud.multiVoice.RKCloudMeetingUserBean;

import java.util.ArrayList;

import a.f.n.base.BaseProtectionActivity;
import app.meeting.MeetingMemberAdapter;

/**
 * A voice/video meeting: its attendees, and this user's microphone and camera state.
 */
public class MeetingActivity extends BaseProtectionActivity {
    private boolean audioMuted;
    private boolean videoClosed;
    private ImageView audioIcon;
    private TextView audioLabel;
    private ImageView cameraIcon;
    private TextView cameraLabel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting);
        audioIcon = findViewById(R.id.meeting_audio_icon);
        audioLabel = findViewById(R.id.meeting_audio_label);
        cameraIcon = findViewById(R.id.meeting_camera_icon);
        cameraLabel = findViewById(R.id.meeting_camera_label);
        ListView members = findViewById(R.id.meeting_members);
        members.setAdapter(new MeetingMemberAdapter(this, this, new ArrayList<RKCloudMeetingUserBean>()));
        findViewById(R.id.meeting_hang_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through closeMeeting, the same path outside callers use, which just
                // finishes this activity.
                closeMeeting(MeetingActivity.this);
            }
        });
    }

    public static void closeMeeting(MeetingActivity activity) {
        activity.finish();
    }

    public static void setAudioMuted(MeetingActivity activity, boolean muted) {
        activity.audioMuted = muted;
    }

    /**
     * Returns null before onCreate has run, because all four views are looked up there; the same
     * holds for the other three view getters.
     */
    public static ImageView getAudioIcon(MeetingActivity activity) {
        return activity.audioIcon;
    }

    public static TextView getAudioLabel(MeetingActivity activity) {
        return activity.audioLabel;
    }

    public static void setVideoClosed(MeetingActivity activity, boolean closed) {
        activity.videoClosed = closed;
    }

    public static ImageView getCameraIcon(MeetingActivity activity) {
        return activity.cameraIcon;
    }

    public static TextView getCameraLabel(MeetingActivity activity) {
        return activity.cameraLabel;
    }
}
