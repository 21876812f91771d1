/*
 * Takes the play data from the shared cache, has the view model parse the video JSON, and in
 * onVideoParsed groups the video's addresses in the LineSelector and looks up the stored record.
 * When the lookup returns, playback starts from a downloaded file, the selected clarity or the
 * plain URL, in that order of preference. Two handler tasks then run side by side: the progress
 * report task, and quizRunnable, which shows the subtitle cue and stops for the first due
 * unanswered question. The public static accessors let the listener classes in another package
 * reach private state such as the handler, the line selector and the saved positions.
 * commitProgress both sends the position to the server and updates the local record, so the back
 * press, the home-key pause and the report action all keep the record current.
 */
package com.elnoren.mobile.player.course;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.ToastUtils;
import app.cache.DataCache;
import app.chapter.detail.remote.VersionChecker;
import app.common.util.StringUtils;
import app.config.AppPaths;
import app.course.player.listener.BackClickListener;
import app.course.player.listener.ClarityChangeListener;
import app.course.player.listener.FinishReceiver;
import app.course.player.listener.HomeKeyReceiver;
import app.course.player.listener.PlayerClarityLineDialogListener;
import app.course.player.listener.PlayerDialogConfirmListener;
import app.course.player.listener.PlayerExitDialogListenerA;
import app.course.player.listener.PlayerResultObserver;
import app.course.player.listener.PlayerStringCallback;
import app.course.player.listener.PlayerSubscribeCallback;
import app.course.player.listener.PlayerViewListener;
import app.course.player.listener.ProgressReportTask;
import app.course.player.listener.VideoPathObserver;
import app.course.player.model.CourseVideoApi;

import com.elnoren.misavio.aphone.ui.video.VideoLineBean;
import com.elnoren.mobile.R;
import com.elnoren.mobile.player.course.db.CoursePlayRecord;
import com.elnoren.mobile.player.course.model.CommiteProgressType;
import com.elnoren.mobile.player.course.model.CourseVideo;
import com.elnoren.mobile.player.course.model.CoursePlayerData;
import com.elnoren.mobile.player.course.model.TestItem;
import com.elnoren.mobile.player.course.viewmodel.CourseViewModel;
import com.elnoren.study.account.AccountManager;
import com.elnoren.videoplayer.VideoPlayerView;
import com.elnoren.videoplayer.model.ClarityItem;
import com.fanzhou.loader.Result;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays a course video that a chapter card hands over (DataCache "CoursePlayer"): picks its line
 * and clarity, resumes where the user left off, reports progress every reportTimeInterval seconds,
 * shows its subtitles and stops for its quiz questions.
 */
public class CoursePlayerActivity extends BaseProtectionActivity {
    /** Any broadcast of this action closes the player. */
    public static final String ACTION_FINISH = "com.elnoren.mobile.player.course.FINISH";
    /**
     * These action keys pick the branch in handleAction; they are also handed to
     * PlayerStringCallback and PlayerDialogConfirmListener, so a later call can name which request
     * to run again.
     */
    private static final String ACTION_REPORT = "report";
    private static final String ACTION_SUBTITLE = "subtitle";
    private static final String ACTION_QUIZ = "quiz";
    /**
     * Matches an SRT time line such as "00:01:02,500 --> 00:01:05,000". Groups 1 to 4 are the
     * start's hours, minutes, seconds and fraction, and groups 5 to 8 are the end's. Either a
     * comma or a dot may separate the fraction.
     */
    private static final Pattern CUE_TIME = Pattern.compile(
            "(\\d+):(\\d+):(\\d+)[,.](\\d+)\\s*-->\\s*(\\d+):(\\d+):(\\d+)[,.](\\d+)");

    /**
     * Play position in ms, saved by playClarity and pausePlay; it is public so code outside the
     * activity can read it.
     */
    public int currentPosition;
    private final Handler handler = new Handler();
    /**
     * First posted in onVideoParsed, after the report interval, once the record lookup has
     * returned; onDestroy removes it together with every other pending task.
     */
    private final Runnable progressRunnable = new ProgressReportTask(this);
    /** Shows the subtitle cue of the playing position and stops for a due quiz question. */
    private final Runnable quizRunnable = new Runnable() {
        @Override
        public void run() {
            showCue();
            checkQuiz();
            // Reposting from inside run keeps the loop going every 200 ms; it stops only when
            // onDestroy clears the handler.
            handler.postDelayed(this, 200);
        }
    };
    /**
     * Filled in onVideoParsed, which resets the selection to the first line and clarity; the
     * clarity dialog and seekPlay change the selection later.
     */
    private final LineSelector lineSelector = new LineSelector();
    /**
     * Questions already submitted, right or wrong, so checkQuiz never asks them twice while this
     * activity lives, even after seeking back.
     */
    private final Set<TestItem> answered = new HashSet<>();
    /** The subtitle file's cues: start and end in ms, then the text. */
    private final List<Object[]> cues = new ArrayList<>();
    private CoursePlayerData playData;
    private CourseViewModel viewModel;
    private VideoPlayerView videoPlayer;
    private VideoTestView testView;
    private TextView tvSubtitle;
    private TextView tvLine;
    private ClarityChangeListener clarityListener;
    private FinishReceiver finishReceiver;
    private HomeKeyReceiver homeKeyReceiver;
    /**
     * Null until the lookup returns, and null if nothing was stored; commitProgress then creates a
     * record and keeps it here so later calls update the same row.
     */
    private CoursePlayRecord record;
    /**
     * Disposed in onDestroy so the lookup callback cannot start playback after the activity is
     * gone.
     */
    private Disposable recordLookup;
    /**
     * Read and written only through the static accessors below.
     */
    private int savedLinePosition;
    private int savedClarityPosition;
    private int playStatus;
    /**
     * Set through setEncrypted and passed to cleanCache when the activity is destroyed.
     */
    private boolean encrypted;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_player);
        playData = (CoursePlayerData) DataCache.getInstance().get("CoursePlayer");
        // Without cached play data there is nothing to play. Returning before the receivers are
        // registered leaves finishReceiver null, which onDestroy uses to skip the teardown.
        if (playData == null) {
            finish();
            return;
        }
        videoPlayer = new VideoPlayerView(this);
        ((ViewGroup) findViewById(R.id.player_container)).addView(videoPlayer);
        testView = findViewById(R.id.video_test_view);
        tvSubtitle = findViewById(R.id.tv_subtitle);
        tvLine = findViewById(R.id.tv_line);
        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
        clarityListener = new ClarityChangeListener(this);
        videoPlayer.getTvClarity().setOnClickListener(v -> showClaritySelector());
        tvLine.setOnClickListener(v -> showLineDialog());
        videoPlayer.setVideoViewListener(new PlayerViewListener(this));

        finishReceiver = new FinishReceiver(this);
        // Both receivers are unregistered in onDestroy; HomeKeyReceiver listens for the
        // system-dialog close broadcast.
        registerReceiver(finishReceiver, new IntentFilter(ACTION_FINISH));
        homeKeyReceiver = new HomeKeyReceiver(this);
        registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        // Paired with the reset call in onDestroy; onVersionCheckFinished is public so code
        // outside the activity can close the course.
        VersionChecker.getInstance().start(new PlayerSubscribeCallback(this));

        viewModel = ViewModelProviders.of(this).get(CourseViewModel.class);
        CourseViewModel.getResultData(viewModel).observe(this, new PlayerResultObserver(this));
        // onVideoParsed runs for each video the parse emits; everything that needs the video waits
        // for it.
        viewModel.parseVideo(playData.getVideoJson(), playData.getVideoTitle()).observe(this, this::onVideoParsed);
    }

    private void onVideoParsed(CourseVideo video) {
        playData.setVideo(video);
        lineSelector.setLines(video.getVideoLines());
        // The switch-line label is shown only when the addresses span more than one line; with one
        // line or none it is blank and showLineDialog does nothing.
        tvLine.setText(lineSelector.getLineCount() > 1 ? getString(R.string.player_switch_line) : "");
        String puid = AccountManager.getInstance().getAccount().getPuid();
        // A null puid becomes "" so the lookup uses the same non-null key that commitProgress
        // stores. Playback starts inside the callback, so seekToRecord already sees the stored
        // record.
        recordLookup = viewModel.findRecord(this, video.getObjectid(), video.getKnowledgeId(), puid != null ? puid : "").subscribe(found -> {
            record = found;
            // A downloaded copy at VIDEO_DIR/<objectid>.mp4 takes precedence over any network
            // address. Its path arrives asynchronously, so prepareLocalPlay seeks again once it is
            // ready.
            File local = new File(AppPaths.VIDEO_DIR, video.getObjectid() + ".mp4");
            if (local.exists()) {
                viewModel.loadVideoPath(local.getAbsolutePath()).observe(this, new VideoPathObserver(this));
            } else if (lineSelector.getCurrentClarity() != null) {
                playClarity(this, lineSelector.getCurrentClarity());
            } else {
                videoPlayer.setUp(video.getUrl(), false, video.getTitle());
                videoPlayer.startPlay();
            }
            seekToRecord();
            // Both loops start only after a successful lookup; on an error the stack trace is
            // printed and neither task is posted.
            handler.postDelayed(progressRunnable, playData.getReportInterval());
            handler.postDelayed(quizRunnable, 1000);
        }, Throwable::printStackTrace);
        // Subtitles and quiz questions load at once, without waiting for the record lookup.
        handleAction(this, ACTION_SUBTITLE);
        handleAction(this, ACTION_QUIZ);
    }

    /** Resumes at the stored position, else at the server's playTime. */
    private void seekToRecord() {
        // A stored position wins over the server's. For example, a record at 95 seeks to 95000 ms.
        // A missing record or a stored 0 falls back to playTime, and when both are 0 no seek is
        // made.
        long seconds = record != null && record.getPlayingTime() > 0 ? record.getPlayingTime() : playData.getVideo().getPlayTime();
        if (seconds > 0) {
            videoPlayer.seekTo((int) seconds * 1000);
        }
    }

    private void checkQuiz() {
        // Checks stop while a question is open or the video is paused, so only one question is
        // ever shown at a time.
        if (testView.isShowing() || !videoPlayer.isPlaying()) {
            return;
        }
        // Whole seconds. For example, 61500 ms gives 61, so an item starting at 60 is due.
        int seconds = videoPlayer.getCurrentPositionWhenPlaying() / 1000;
        for (TestItem item : viewModel.getTestItems()) {
            // Items are checked in list order, and the first due unanswered one is asked; any
            // others wait for the next run.
            if (!answered.contains(item) && item.getStartTime() <= seconds) {
                videoPlayer.pause();
                // The view hides itself before calling back; the answer is recorded, a toast tells
                // whether it was right, and playback resumes.
                testView.show(item, (question, correct) -> {
                    answered.add(question);
                    ToastUtils.show(this, correct ? getString(R.string.player_answer_right) : getString(R.string.player_answer_wrong));
                    continuePlay(this);
                });
                return;
            }
        }
    }

    private void showClaritySelector() {
        // Only the clarities of the selected line are offered, labelled by their px value, with
        // the current clarity preselected.
        final List<VideoLineBean> clarities = lineSelector.getClarities();
        if (clarities.isEmpty()) {
            return;
        }
        String[] labels = new String[clarities.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = clarities.get(i).getPx();
        }
        new AlertDialog.Builder(this)
                .setSingleChoiceItems(labels, lineSelector.getSelectClarityPosition(), (dialog, which) -> {
                    lineSelector.setSelectClarityPosition(which);
                    // playClarity keeps the play position, so a new clarity continues from the
                    // same point.
                    playClarity(this, lineSelector.getCurrentClarity());
                    clarityListener.onSelected(toClarityItem(lineSelector.getCurrentClarity()));
                    dialog.dismiss();
                })
                .setOnCancelListener(dialog -> clarityListener.onCancel(toClarityItem(lineSelector.getCurrentClarity())))
                .show();
    }

    /**
     * Copies the line, px and URL into the player library's ClarityItem for ClarityChangeListener.
     */
    private static ClarityItem toClarityItem(VideoLineBean bean) {
        ClarityItem item = new ClarityItem();
        item.setType(bean.getLine());
        item.setClarityString(bean.getPx());
        item.setUrl(bean.getLineUrl());
        return item;
    }

    /**
     * With one line or none there is nothing to switch, so no dialog opens; the confirm button is
     * handled by PlayerClarityLineDialogListener.
     */
    private void showLineDialog() {
        if (lineSelector.getLineCount() > 1) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.player_switch_line_confirm)
                    .setPositiveButton(R.string.ok, new PlayerClarityLineDialogListener(this))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
    }

    public void onVersionCheckFinished() {
        videoPlayer.pause();
        // The dialog cannot be cancelled, so the user can only leave through
        // PlayerExitDialogListenerA.
        new AlertDialog.Builder(this)
                .setMessage(R.string.player_course_closed)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new PlayerExitDialogListenerA(this))
                .show();
    }

    @Override
    public void onBackPressed() {
        // commitProgress reads the parsed video, so no report is sent before onVideoParsed has
        // run.
        if (playData != null && playData.getVideo() != null) {
            commitProgress(this, CommiteProgressType.TYPE_PAUSE.ordinal(), 0);
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Removes progressRunnable, quizRunnable and any other message, which ends both
        // self-reposting loops.
        handler.removeCallbacksAndMessages(null);
        if (recordLookup != null) {
            recordLookup.dispose();
        }
        // finishReceiver is set only once onCreate got past the playData check, so the player,
        // receivers and view model exist here.
        if (finishReceiver != null) {
            videoPlayer.stop();
            unregisterReceiver(finishReceiver);
            unregisterReceiver(homeKeyReceiver);
            VersionChecker.getInstance().reset();
            viewModel.cleanCache(encrypted);
        }
        super.onDestroy();
    }

    public VideoPlayerView getPlayerView() {
        return videoPlayer;
    }

    /**
     * These static accessors give the listener classes in app.course.player.listener access to the
     * activity's private state.
     */
    public static Handler getHandler(CoursePlayerActivity activity) {
        return activity.handler;
    }

    public static Runnable getProgressRunnable(CoursePlayerActivity activity) {
        return activity.progressRunnable;
    }

    public static CoursePlayerData getPlayData(CoursePlayerActivity activity) {
        return activity.playData;
    }

    public static VideoPlayerView getVideoPlayer(CoursePlayerActivity activity) {
        return activity.videoPlayer;
    }

    public static LineSelector getLineSelector(CoursePlayerActivity activity) {
        return activity.lineSelector;
    }

    public static int getSavedLinePosition(CoursePlayerActivity activity) {
        return activity.savedLinePosition;
    }

    public static void setSavedLinePosition(CoursePlayerActivity activity, int position) {
        activity.savedLinePosition = position;
    }

    public static int getSavedClarityPosition(CoursePlayerActivity activity) {
        return activity.savedClarityPosition;
    }

    public static void setSavedClarityPosition(CoursePlayerActivity activity, int position) {
        activity.savedClarityPosition = position;
    }

    /**
     * Reports the play position (playingTime seconds, or the player's own when 0) to the video's
     * reportUrl and stores it as the video's record.
     */
    public static void commitProgress(CoursePlayerActivity activity, int isdrag, int playingTime) {
        CourseVideo video = activity.playData.getVideo();
        // A given playingTime wins; otherwise the player's position is used, for example 125400 ms
        // gives 125.
        int seconds = playingTime > 0 ? playingTime : activity.videoPlayer.getCurrentPositionWhenPlaying() / 1000;
        String puid = AccountManager.getInstance().getAccount().getPuid();
        if (!StringUtils.isEmpty(video.getReportUrl())) {
            // Clip span "begin_end", where a vend of 0 falls back to the duration; for example
            // vbegin 0, vend 0, duration 600 gives "0_600".
            String clipTime = video.getVbegin() + "_" + (video.getVend() > 0 ? video.getVend() : video.getDuration());
            // The format's placeholders are filled in the order given here, ending with isdrag and
            // an empty string; no report is sent when the video has no reportUrl, but the record
            // is still saved.
            String url = video.getReportUrl() + String.format(Locale.US, CourseVideoApi.PLAY_PARAMS_FORMAT, video.getOtherInfo(),
                    seconds, video.getDuration(), video.getJobid(), clipTime, video.getClazzId(), video.getObjectid(), puid, isdrag, "");
            activity.viewModel.reportPlaying(activity, url, activity, new PlayerStringCallback(activity, ACTION_REPORT));
        }
        CoursePlayRecord record = activity.record != null ? activity.record : new CoursePlayRecord();
        // A fresh record still has the default empty videoId, so stored is false until the record
        // has been filled once; saveRecord receives that flag.
        boolean stored = !StringUtils.isEmpty(record.getVideoId());
        // Null ids become "" because the key columns are non-null.
        record.setVideoId(video.getObjectid() != null ? video.getObjectid() : "");
        record.setChapterId(video.getKnowledgeId() != null ? video.getKnowledgeId() : "");
        record.setPuid(puid != null ? puid : "");
        record.setVideoName(video.getTitle());
        record.setDuration(video.getDuration());
        record.setPlayingTime(seconds);
        // Keeps the furthest point ever reported. For example, a maximum of 300 with a current
        // position of 120 stays at 300.
        record.setMaxPlayedTime(Math.max(record.getMaxPlayedTime(), seconds));
        record.setInsertTime(System.currentTimeMillis());
        activity.record = record;
        activity.viewModel.saveRecord(activity, record, stored);
    }

    public static void continuePlay(CoursePlayerActivity activity) {
        activity.videoPlayer.resume();
    }

    /** The home key pauses and reports where the user stopped. */
    public static void pausePlay(CoursePlayerActivity activity) {
        activity.videoPlayer.pause();
        // Saved in ms so the position survives while the video is paused.
        activity.currentPosition = activity.videoPlayer.getCurrentPositionWhenPlaying();
        // Pausing before the video is parsed reports nothing, since commitProgress needs the
        // video.
        if (activity.playData.getVideo() != null) {
            commitProgress(activity, CommiteProgressType.TYPE_PAUSE.ordinal(), 0);
        }
    }

    public static void resumePlay(CoursePlayerActivity activity) {
        activity.videoPlayer.resume();
    }

    public static void stopPlay(CoursePlayerActivity activity) {
        activity.videoPlayer.stop();
    }

    /** Plays the given line and clarity from where playback is now. */
    public static void seekPlay(CoursePlayerActivity activity, int linePosition, int clarityPosition, int sourceType) {
        activity.lineSelector.setSelectLinePosition(linePosition);
        activity.lineSelector.setSelectClarityPosition(clarityPosition);
        // Nothing plays when the selected line has no address.
        if (activity.lineSelector.getCurrentClarity() != null) {
            playClarity(activity, activity.lineSelector.getCurrentClarity());
        }
    }

    /** Switches to another address of the video, keeping the play position. */
    public static void playClarity(CoursePlayerActivity activity, VideoLineBean clarity) {
        VideoPlayerView player = activity.videoPlayer;
        // The position is read before setUp replaces the source, and restored by the seek after
        // startPlay.
        activity.currentPosition = player.getCurrentPositionWhenPlaying();
        player.setUp(clarity.getLineUrl(), false, activity.playData.getVideo().getTitle());
        // The clarity label on the player shows the line name and px, separated by a space.
        player.getTvClarity().setText(clarity.getLineName() + " " + clarity.getPx());
        player.startPlay();
        player.seekTo(activity.currentPosition);
    }

    /** Runs a request again (after the sign-in was renewed, or on the user's retry). */
    public static void handleAction(CoursePlayerActivity activity, String action) {
        CourseVideo video = activity.playData.getVideo();
        // An unknown action does nothing. A report is sent as TYPE_PLAYING with the player's own
        // position.
        if (ACTION_REPORT.equals(action)) {
            commitProgress(activity, CommiteProgressType.TYPE_PLAYING.ordinal(), 0);
        } else if (ACTION_SUBTITLE.equals(action)) {
            // The loaded subtitle result is delivered to showSubtitle.
            activity.viewModel.loadSubtitles(activity, video.getMid(), activity, new PlayerStringCallback(activity, ACTION_SUBTITLE))
                    .observe(activity, activity::showSubtitle);
        } else if (ACTION_QUIZ.equals(action) && !StringUtils.isEmpty(video.getInitDataUrl())) {
            activity.viewModel.loadTestItems(activity, video.getInitDataUrl(), activity, new PlayerStringCallback(activity, ACTION_QUIZ));
        }
    }

    /** Reads the downloaded .srt file into its cues. */
    private void showSubtitle(Result result) {
        // Only status 1 is handled, and then the result's data is a file path; any other status
        // leaves the old cues as they are.
        if (result != null && result.getStatus() == 1) {
            try {
                String srt = new String(java.nio.file.Files.readAllBytes(new File((String) result.getData()).toPath()),
                        java.nio.charset.StandardCharsets.UTF_8);
                // A reload replaces the cues instead of adding to them.
                cues.clear();
                // Drops the byte-order mark and carriage returns, then splits on blank lines. A
                // block without a time line is skipped, and the cue number before the time line is
                // dropped because the text starts after the match.
                for (String block : srt.replace("\uFEFF", "").replace("\r", "").split("\n\\s*\n")) {
                    Matcher time = CUE_TIME.matcher(block);
                    if (time.find()) {
                        cues.add(new Object[]{millis(time, 1), millis(time, 5), block.substring(time.end()).trim()});
                    }
                }
                // The tag keeps the path of the file the cues came from.
                tvSubtitle.setTag(result.getData());
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static long millis(Matcher time, int group) {
        // Hours, minutes and seconds become ms, and the fraction is added as it stands. For
        // example, 01:02:03,450 gives ((1*60+2)*60+3)*1000+450 = 3723450.
        return ((Long.parseLong(time.group(group)) * 60 + Long.parseLong(time.group(group + 1))) * 60
                + Long.parseLong(time.group(group + 2))) * 1000 + Long.parseLong(time.group(group + 3));
    }

    /** The cue whose span holds the playing position, or nothing between cues. */
    private void showCue() {
        long position = videoPlayer.getCurrentPositionWhenPlaying();
        String text = "";
        // Start is inclusive and end exclusive; when spans overlap, the last matching cue in the
        // list wins.
        for (Object[] cue : cues) {
            if ((Long) cue[0] <= position && position < (Long) cue[1]) {
                text = (String) cue[2];
            }
        }
        tvSubtitle.setText(text);
    }

    /** The quiz questions arrived, or their loading failed: then the user may try again. */
    public static void handleResult(CoursePlayerActivity activity, Result result) {
        // A null result or status 1 needs nothing; any other status offers a retry, which requests
        // the quiz again through handleAction.
        if (result == null || result.getStatus() == 1) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(StringUtils.isEmpty(result.getMessage()) ? activity.getString(R.string.player_quiz_failed) : result.getMessage())
                .setPositiveButton(R.string.player_retry, new PlayerDialogConfirmListener(activity, ACTION_QUIZ))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public static void updatePlayStatus(CoursePlayerActivity activity, int status) {
        activity.playStatus = status;
    }

    public static void setEncrypted(CoursePlayerActivity activity, boolean encrypted) {
        activity.encrypted = encrypted;
    }

    /** A downloaded file plays without line choice and resumes at the stored position. */
    public static void prepareLocalPlay(CoursePlayerActivity activity) {
        // Clears the switch-line label and seeks to the stored position now that the local source
        // has been set.
        activity.tvLine.setText("");
        activity.seekToRecord();
    }
}
