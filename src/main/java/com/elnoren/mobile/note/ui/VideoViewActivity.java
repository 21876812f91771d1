/*
 * Plays a video attachment given as JSON and can save its local file to the cloud disk. onCreate
 * parses "attVideo" and hands it to VideoPresenter. play chooses the source, and checkPermission
 * starts playback only when write access to storage is granted. playVideo creates a single
 * AndroidMediaPlayer on first use and prepares it asynchronously. playing and prepared track its
 * state across the prepared, completion and pause paths, and onDestroy releases it. Static helpers
 * give code outside the class access to the path, the size fields, playback and finishing.
 */
package com.elnoren.mobile.note.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.note.bean.AttVideo;

import java.io.File;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.ToastUtils;
import app.common.json.GsonHolder;
import app.dalnetia.DalneTiaHelper;
import app.dalnetia.FileSelectionHelper;
import app.filepicker.ui.VideoBackClickListener;
import app.filepicker.ui.VideoBackClickListener2;
import app.filepicker.ui.VideoErrorListener2;
import app.filepicker.ui.VideoMessageCallback;
import app.filepicker.ui.VideoPermissionClickListener;
import app.filepicker.ui.VideoPresenter;
import app.filepicker.ui.VideoShareCallback;
import app.media.render.RenderView;
import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A note's video ("attVideo", the attachment's JSON): its file on the device, else its address.
 * It plays once the storage permission is there (else a tip asks for it), and "保存到云盘" saves
 * the file to the cloud disk.
 */
public class VideoViewActivity extends BaseProtectionActivity {
    private RenderView renderView;
    private View permissionTip;
    private IMediaPlayer mediaPlayer;
    private String videoPath;
    private int videoWidth;
    private int videoHeight;
    private boolean playing;
    private boolean prepared;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_video_view);
        renderView = findViewById(R.id.video_view);
        permissionTip = findViewById(R.id.ll_permission_tip);
        findViewById(R.id.btn_back).setOnClickListener(new VideoBackClickListener(this));
        findViewById(R.id.iv_play).setOnClickListener(new VideoBackClickListener2(this));
        findViewById(R.id.btn_permission).setOnClickListener(new VideoPermissionClickListener(this));
        findViewById(R.id.btn_save).setOnClickListener(v -> FileSelectionHelper.selectFolder(this, new VideoShareCallback(this)));
        AttVideo video = GsonHolder.get().fromJson(getIntent().getStringExtra("attVideo"), AttVideo.class);
        // A null parse result, such as when the extra is missing, leaves the screen without a
        // source, and nothing plays.
        if (video != null) {
            new VideoPresenter(this).play(video);
        }
    }

    /** Where the video is: its file on the device, else its address; it plays if it may. */
    public void play(AttVideo video) {
        String path = video.getFile_path();
        // The local copy is used only if its path is set and the file still exists; otherwise the
        // remote url is used, which may itself be empty.
        videoPath = !TextUtils.isEmpty(path) && new File(path).exists() ? path : video.getUrl();
        checkPermission();
    }

    /** Plays with the storage permission; without it the tip asks for it. */
    public void checkPermission() {
        boolean granted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        permissionTip.setVisibility(granted ? View.GONE : View.VISIBLE);
        if (granted) {
            playVideo(this);
        }
    }

    public static void playVideo(VideoViewActivity activity) {
        activity.permissionTip.setVisibility(View.GONE);
        // Does nothing while already playing or without a source, so repeated taps don't restart
        // the video.
        if (activity.playing || TextUtils.isEmpty(activity.videoPath)) {
            return;
        }
        // The player is built once; later calls reuse it instead of preparing again.
        if (activity.mediaPlayer == null) {
            activity.mediaPlayer = new AndroidMediaPlayer();
            activity.mediaPlayer.setOnErrorListener(new VideoErrorListener2(activity));
            activity.mediaPlayer.setOnPreparedListener(mp -> {
                activity.renderView.setVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
                mp.setDisplay(activity.renderView.getHolder());
                // prepared is set before start, so a later call can resume with start alone.
                activity.prepared = true;
                mp.start();
                activity.playing = true;
            });
            // After the end of the video playing is false, so the next playVideo call starts the
            // prepared player again.
            activity.mediaPlayer.setOnCompletionListener(mp -> activity.playing = false);
            try {
                activity.mediaPlayer.setDataSource(activity.videoPath);
                activity.mediaPlayer.prepareAsync();
            } catch (Exception e) {
                activity.mediaPlayer.release();
                activity.mediaPlayer = null;
                ToastUtils.show(activity, R.string.note_video_open_failed);
            }
        } else if (activity.prepared) {
            activity.mediaPlayer.start();
            activity.playing = true;
        }
    }

    public void pauseVideo() {
        if (mediaPlayer != null && playing) {
            mediaPlayer.pause();
        }
        // Cleared even when there is no player, so isPlaying is false after any pause call.
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** The local file goes to the cloud folder picked; an address has nothing to save here. */
    public static void saveVideoFile(VideoViewActivity activity, DalneTiaFile1 toFolder, DalneTiaFile1 tryToFolder) {
        File file = new File(activity.videoPath);
        // A remote address makes a File that does not exist on the device, so it takes this branch
        // and reports an error with code 0 instead of saving.
        if (!file.exists()) {
            new VideoMessageCallback(activity).onError(0, activity.getString(R.string.cloud_save_failed));
            return;
        }
        DalneTiaHelper.saveToCloud(activity, file, toFolder, tryToFolder, new VideoMessageCallback(activity));
    }

    public static String getVideoPath(VideoViewActivity activity) {
        return activity.videoPath;
    }

    public static VideoViewActivity getPlayer(VideoViewActivity activity) {
        return activity;
    }

    public static void setVideoWidth(VideoViewActivity activity, int width) {
        activity.videoWidth = width;
    }

    public static void setVideoHeight(VideoViewActivity activity, int height) {
        activity.videoHeight = height;
    }

    public static void finishActivity(VideoViewActivity activity) {
        activity.finish();
    }

    @Override
    public void onDestroy() {
        // The player is released when the screen goes away, and the field is cleared along with
        // it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
