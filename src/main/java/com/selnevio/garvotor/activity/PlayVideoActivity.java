/*
 * Shows a video whose address arrives in the url extra, with the title extra in the header, and
 * covers the wait with a progress dialog. onCreate creates and shows the dialog before it gives
 * the VideoView its prepared, error and completion listeners, each built with this activity. The
 * address goes through ServerUrlInterceptor.rewrite before it is parsed, and playback is requested
 * at once. onDestroy dismisses the dialog.
 */
package com.selnevio.garvotor.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import com.selnevio.garvotor.R;

import a.f.n.base.BaseProtectionActivity;
import app.garvotor.listener.PlayVideoCloseClickListener;
import app.garvotor.listener.PlayVideoCompletionListener;
import app.garvotor.listener.PlayVideoErrorListener;
import app.garvotor.listener.PlayVideoPreparedListener;
import app.protect.network.ServerUrlInterceptor;

/**
 * Plays a note item's video (extras url, title, resId), with a loading dialog until it is ready.
 */
public class PlayVideoActivity extends BaseProtectionActivity {
    private ProgressDialog loadingDialog;

    /**
     * Static access to the private dialog for code outside the class; the field is null until
     * onCreate has run.
     */
    public static Dialog getLoadingDialog(PlayVideoActivity activity) {
        return activity.loadingDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        ((TextView) findViewById(R.id.play_video_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.play_video_close).setOnClickListener(new PlayVideoCloseClickListener(this));
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(R.string.note_video_loading));
        loadingDialog.show();
        VideoView videoView = findViewById(R.id.play_video_view);
        videoView.setOnPreparedListener(new PlayVideoPreparedListener(this));
        videoView.setOnErrorListener(new PlayVideoErrorListener(this));
        videoView.setOnCompletionListener(new PlayVideoCompletionListener(this));
        videoView.setVideoURI(Uri.parse(ServerUrlInterceptor.rewrite(getIntent().getStringExtra("url"))));
        videoView.start();
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive the activity's window,
        // even when preparation never finished.
        loadingDialog.dismiss();
        super.onDestroy();
    }
}
