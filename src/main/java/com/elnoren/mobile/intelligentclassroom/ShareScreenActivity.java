package com.elnoren.mobile.intelligentclassroom;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import com.elnoren.mobile.R;

import a.f.n.base.BaseProtectionActivity;

/**
 * Plays the teacher's screen, an RTSP stream (extras share_screen_rtsp_url and
 * share_screen_rtsp_ip). The open screen is kept in instance so a stop can close it.
 */
public class ShareScreenActivity extends BaseProtectionActivity {
    public static ShareScreenActivity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_screen);
        instance = this;
        String url = getIntent().getStringExtra("share_screen_rtsp_url");
        ((TextView) findViewById(R.id.ic_share_ip)).setText(getIntent().getStringExtra("share_screen_rtsp_ip"));
        VideoView video = findViewById(R.id.ic_share_video);
        video.setVideoURI(Uri.parse(url));
        video.start();
    }

    public void closeShare() {
        finish();
    }

    @Override
    public void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
