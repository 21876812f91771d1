/*
 * Previews one picked video and can replace it with a compressed copy before handing the path
 * back. onCreate wires the views and calls openVideo, which builds an AndroidMediaPlayer whose
 * listener objects each receive this activity. The static methods at the end expose private fields
 * to such helpers, taking the activity as their first argument. Playback needs an order:
 * openVideo, then setPlayState raising playState to 2 or more, then startPlay, which before that
 * only records targetState. The flags playing, pausedByUser and progressRunning are shared by the
 * button, the player callbacks and the progress thread.
 */
package com.elnoren.mobile.note.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.elnoren.mobile.R;

import java.io.File;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.ToastUtils;
import app.filepicker.ui.CompressCompletionListener;
import app.filepicker.ui.CompressDownloadCallback;
import app.filepicker.ui.CompressPreparedListener;
import app.filepicker.ui.CompressProgressListener;
import app.filepicker.ui.ProgressUpdateThread;
import app.filepicker.ui.SeekCompleteListener;
import app.filepicker.ui.VideoBufferListener;
import app.filepicker.ui.VideoErrorListener;
import app.filepicker.ui.VideoInfoListener;
import app.media.compress.VideoCompressor;
import app.media.render.RenderView;
import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A video picked for a note ("videoPath"), shown before it goes: it plays (a tap on the button
 * pauses or goes on), "压缩" makes a smaller copy (VideoCompressor) and plays that, "确定" ends
 * with RESULT_OK and the path kept ("videoPath").
 */
public class CompressActivity extends BaseProtectionActivity {
    /**
     * playState gets STATE_PREPARING from openVideo and 0 from release; startPlay and
     * refreshControls treat any value of 2 or more as ready.
     */
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 3;

    /**
     * Public and set true on each compress call; nothing in this class lowers it.
     */
    public boolean firstProgress;
    private String videoPath;
    private RenderView renderView;
    private RenderView.SurfaceHolder surfaceHolder;
    private IMediaPlayer mediaPlayer;
    private ImageView playButton;
    private SeekBar progressBar;
    private View loadingView;
    private View backButton;
    private View confirmButton;
    private View compressButton;
    private View progressView;
    private AsyncTask<?, ?, ?> compressTask;
    /**
     * Bound to the main looper, so work posted here runs on the UI thread whatever thread posts
     * it.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because the progress thread and the UI thread both touch it. startPlayback starts a
     * new ProgressUpdateThread only while it is false, and release, prepareForCompress and
     * setPreviewState(5) lower it.
     */
    private volatile boolean progressRunning;
    private boolean playing;
    /**
     * Set only by the play button; resumePlay will not restart a video the user paused.
     */
    private boolean pausedByUser;
    private int playState;
    private int playerState;
    private int previewState;
    /**
     * Starts as STATE_PLAYING, so a startPlay that comes before the player is ready still leaves
     * the wish to play on record; pauseVideo sets it to 4.
     */
    private int targetState = STATE_PLAYING;
    private int videoWidth;
    private int videoHeight;
    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * Holds a seek asked for while no player exists; seekTo clears it to 0 once a player takes the
     * seek directly.
     */
    private int seekPosition;
    private int rotation;
    private int bufferProgress;
    private long preparedTime;
    private long lastSeekTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_video_compress);
        // A missing extra leaves videoPath null, and openVideo then does nothing, so the screen
        // shows no video.
        videoPath = getIntent().getStringExtra("videoPath");
        renderView = findViewById(R.id.video_view);
        renderView.addRenderCallback(new CompressProgressListener(this));
        playButton = findViewById(R.id.iv_play);
        progressBar = findViewById(R.id.sb_progress);
        loadingView = findViewById(R.id.pb_loading);
        backButton = findViewById(R.id.btn_back);
        confirmButton = findViewById(R.id.btn_confirm);
        compressButton = findViewById(R.id.btn_compress);
        progressView = findViewById(R.id.ll_compress_progress);
        playButton.setOnClickListener(v -> {
            if (playing) {
                pausedByUser = true;
                pauseVideo();
            } else {
                pausedByUser = false;
                startPlay();
            }
        });
        backButton.setOnClickListener(v -> finish());
        confirmButton.setOnClickListener(v -> {
            // videoPath is read at the tap, so if setVideoPath has swapped in another path, the
            // caller gets that one.
            setResult(Activity.RESULT_OK, new Intent().putExtra("videoPath", videoPath));
            finish();
        });
        compressButton.setOnClickListener(v -> compress());
        openVideo();
    }

    /** A new player on the video path; it is shown on the surface once that exists. */
    public void openVideo() {
        if (videoPath == null) {
            return;
        }
        // Frees any earlier player and resets playState to 0 before the new one is built.
        release();
        mediaPlayer = new AndroidMediaPlayer();
        mediaPlayer.setOnPreparedListener(new CompressPreparedListener(this));
        mediaPlayer.setOnCompletionListener(new CompressCompletionListener(this));
        mediaPlayer.setOnInfoListener(new VideoInfoListener(this));
        mediaPlayer.setOnSeekCompleteListener(new SeekCompleteListener(this));
        mediaPlayer.setOnBufferingUpdateListener(new VideoBufferListener(this));
        mediaPlayer.setOnErrorListener(new VideoErrorListener(this));
        try {
            mediaPlayer.setDataSource(videoPath);
            // With no surface held yet, the player is not bound here; bindSurfaceHolder can bind
            // it later.
            if (surfaceHolder != null) {
                surfaceHolder.bindToMediaPlayer(mediaPlayer);
            }
            loadingView.setVisibility(View.VISIBLE);
            playState = STATE_PREPARING;
            // prepareAsync returns at once; readiness arrives through CompressPreparedListener.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            loadingView.setVisibility(View.GONE);
            ToastUtils.show(this, R.string.note_video_open_failed);
        }
    }

    private void compress() {
        // A new file name in the app cache for each run, built from the current milliseconds, so
        // runs at different moments write different files.
        File target = new File(getCacheDir(), "compress_" + System.currentTimeMillis() + ".mp4");
        firstProgress = true;
        // The callback is handed the target file along with this activity; the returned task is
        // kept so onDestroy can cancel it.
        compressTask = VideoCompressor.compress(videoPath, target.getPath(), new CompressDownloadCallback(this, target));
    }

    /** Stops the preview while the copy is made. */
    public void prepareForCompress() {
        pauseVideo();
        // Lowering progressRunning lets the next startPlayback start a fresh progress thread.
        progressRunning = false;
    }

    public void startPlay() {
        // Example: a tap while playState is still 1 only sets targetState and returns; the same
        // tap once playState is 2 or more plays at once.
        if (mediaPlayer == null || playState < 2) {
            targetState = STATE_PLAYING;
            return;
        }
        startPlayback();
    }

    public void resumePlay() {
        // Restarts only a video the user did not pause, so a user pause survives.
        if (!pausedByUser) {
            startPlay();
        }
    }

    public void startPlayback() {
        // Expects a non-null player; startPlay checks that before calling here.
        mediaPlayer.start();
        playing = true;
        playerState = STATE_PLAYING;
        targetState = STATE_PLAYING;
        refreshControls();
        // A new ProgressUpdateThread starts only while progressRunning is false; this method does
        // not raise the flag itself.
        if (!progressRunning) {
            new ProgressUpdateThread(this).start();
        }
    }

    public void pauseVideo() {
        // pause is sent only to a playing player, but the flags and the button are reset in every
        // case, so the controls show paused even with no player.
        if (mediaPlayer != null && playing) {
            mediaPlayer.pause();
        }
        playing = false;
        targetState = 4;
        refreshControls();
    }

    public boolean isPausedByUser() {
        return pausedByUser;
    }

    public void seekTo(int position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
            seekPosition = 0;
        } else {
            seekPosition = position;
        }
    }

    public void updateProgress(int position) {
        progressBar.setProgress(position);
    }

    public void refreshControls() {
        playButton.setImageResource(playing ? R.drawable.video_view_pause : R.drawable.video_view_play);
        // The bar's maximum becomes the duration, narrowed from long to int, only once playState
        // is 2 or more; before that the maximum is left as it was.
        if (mediaPlayer != null && playState >= 2) {
            progressBar.setMax((int) mediaPlayer.getDuration());
        }
    }

    public void releaseSurface() {
        if (mediaPlayer != null) {
            // Detaches the display but keeps the player, so the surface can go while the video
            // stays loaded.
            mediaPlayer.setDisplay(null);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Where the video stands, as the progress bar shows it. */
    public long getCurrentPosition() {
        // 0 while no player exists.
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    public void setVideoRotation(int degree) {
        renderView.setVideoRotation(degree);
    }

    private void release() {
        // progressRunning falls with the player, so the next startPlayback after a reopen starts a
        // new progress thread.
        progressRunning = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playing = false;
        playState = 0;
    }

    @Override
    public void onDestroy() {
        if (compressTask != null) {
            // true lets the task's thread be interrupted; the player is released after.
            compressTask.cancel(true);
        }
        release();
        super.onDestroy();
    }

    public String getVideoPath() {
        return videoPath;
    }

    public static void setPreparedTime(CompressActivity activity, long time) {
        activity.preparedTime = time;
    }

    public static void setPlayState(CompressActivity activity, int state) {
        activity.playState = state;
    }

    public static ImageView getPlayButton(CompressActivity activity) {
        return activity.playButton;
    }

    public static void setPlaying(CompressActivity activity, boolean playing) {
        activity.playing = playing;
    }

    public static void setVideoWidth(CompressActivity activity, int width) {
        activity.videoWidth = width;
    }

    public static void setVideoHeight(CompressActivity activity, int height) {
        activity.videoHeight = height;
    }

    public static int getVideoWidth(CompressActivity activity) {
        return activity.videoWidth;
    }

    public static int getVideoHeight(CompressActivity activity) {
        return activity.videoHeight;
    }

    public static int getSeekPosition(CompressActivity activity) {
        return activity.seekPosition;
    }

    /**
     * Returns the same field as getSeekPosition.
     */
    public static int getSeekWhenPrepared(CompressActivity activity) {
        return activity.seekPosition;
    }

    public static RenderView getRenderView(CompressActivity activity) {
        return activity.renderView;
    }

    public static int getRatioWidth(CompressActivity activity) {
        return 0;
    }

    public static int getRatioHeight(CompressActivity activity) {
        return 0;
    }

    public static int getSurfaceWidth(CompressActivity activity) {
        return activity.surfaceWidth;
    }

    public static int getSurfaceHeight(CompressActivity activity) {
        return activity.surfaceHeight;
    }

    public static void setSurfaceWidth(CompressActivity activity, int width) {
        activity.surfaceWidth = width;
    }

    public static void setSurfaceHeight(CompressActivity activity, int height) {
        activity.surfaceHeight = height;
    }

    public static int getTargetState(CompressActivity activity) {
        return activity.targetState;
    }

    public static void setSurfaceHolder(CompressActivity activity, RenderView.SurfaceHolder holder) {
        activity.surfaceHolder = holder;
    }

    public static IMediaPlayer getMediaPlayer(CompressActivity activity) {
        return activity.mediaPlayer;
    }

    /**
     * The activity argument is not used; a null holder does nothing.
     */
    public static void bindSurfaceHolder(CompressActivity activity, IMediaPlayer player, RenderView.SurfaceHolder holder) {
        if (holder != null) {
            holder.bindToMediaPlayer(player);
        }
    }

    public static View getBackButton(CompressActivity activity) {
        return activity.backButton;
    }

    public static View getConfirmButton(CompressActivity activity) {
        return activity.confirmButton;
    }

    public static View getCompressButton(CompressActivity activity) {
        return activity.compressButton;
    }

    public static View getProgressView(CompressActivity activity) {
        return activity.progressView;
    }

    public static void setVideoPath(CompressActivity activity, String path) {
        activity.videoPath = path;
    }

    /** Opens the video path again and plays it from the start; the controls come back. */
    public static void restartPlayback(CompressActivity activity) {
        // The three buttons are turned back on, the user pause is cleared and targetState is set
        // to STATE_PLAYING before openVideo, so the wish to play is on record while the video
        // reopens.
        activity.backButton.setEnabled(true);
        activity.confirmButton.setEnabled(true);
        activity.compressButton.setEnabled(true);
        activity.pausedByUser = false;
        activity.targetState = STATE_PLAYING;
        activity.openVideo();
    }

    public static AsyncTask<?, ?, ?> getCompressTask(CompressActivity activity) {
        return activity.compressTask;
    }

    public static void setPlayerState(CompressActivity activity, int state) {
        activity.playerState = state;
    }

    public static void setPreviewState(CompressActivity activity, int state) {
        activity.previewState = state;
        // State 5 also lowers progressRunning; any other value is only stored.
        if (state == 5) {
            activity.progressRunning = false;
        }
    }

    public static void storeRotation(CompressActivity activity, int rotation) {
        activity.rotation = rotation;
    }

    public static CompressActivity getPlayer(CompressActivity activity) {
        // Returns the activity itself, or null while no player exists, so a caller can test for a
        // player and reach the activity in one step.
        return activity.mediaPlayer == null ? null : activity;
    }

    public static void setLastSeekTime(CompressActivity activity, long time) {
        activity.lastSeekTime = time;
    }

    public static void setBufferProgress(CompressActivity activity, int percent) {
        activity.bufferProgress = percent;
    }

    public static View getLoadingView(CompressActivity activity) {
        return activity.loadingView;
    }

    public static void setProgressRunning(CompressActivity activity, boolean running) {
        activity.progressRunning = running;
    }

    public static boolean isProgressRunning(CompressActivity activity) {
        return activity.progressRunning;
    }

    public static Handler getUiHandler(CompressActivity activity) {
        return activity.uiHandler;
    }

    public static SeekBar getProgressBar(CompressActivity activity) {
        return activity.progressBar;
    }
}
