/*
 * Runs CoursePlayerActivity the way a chapter card starts it. openPlayer puts a CoursePlayerData
 * holding the video JSON into DataCache under "CoursePlayer", then builds the activity, which
 * reads that entry rather than intent extras. The tests then check progress reports posted to
 * StandInServer's videoReports, the stored play record, subtitle cues, switching between CDN
 * lines, quizzes that pause playback, broadcasts, lifecycle exits and the parser's defaults.
 * Before each test the downloaded video file is removed and PlayerDatabase's singleton field is
 * cleared by reflection, so every test opens its database anew. The static screen field keeps the
 * last controller, so a test can drive that player through pause, stop and destroy.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.cache.DataCache;
import app.chapter.detail.remote.VersionChecker;
import app.config.AppPaths;
import app.course.player.model.CourseVideoParser;

import com.elnoren.mobile.player.course.CoursePlayerActivity;
import com.elnoren.mobile.player.course.db.CoursePlayRecord;
import com.elnoren.mobile.player.course.model.CoursePlayerData;
import com.elnoren.mobile.player.course.model.CourseVideo;
import com.elnoren.mobile.player.course.model.TestItem;
import com.fanzhou.loader.Result;
import com.elnoren.mobile.player.db.PlayerDatabase;
import com.elnoren.videoplayer.VideoPlayerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import server.StandInServer;

/**
 * The course player as a chapter card opens it: the video JSON handed over in DataCache.
 */
public class CoursePlayerTest extends AppTestBase {
    private static final String LINE1_HD = "https://cdn1.example/v/obj1-hd.mp4";
    private static final String LINE2_HD = "https://cdn2.example/v/obj1-hd.mp4";

    @Before
    public void freshDatabase() throws Exception {
        // A leftover obj1.mp4 would make the player take the local file instead of a CDN line,
        // which only playsADownloadedFileWithoutLineChoice wants.
        new File(AppPaths.VIDEO_DIR, "obj1.mp4").delete();
        // Setting the private static instance to null makes the next getInstance build a new
        // database; set(null, null) works because the field is static.
        Field instance = PlayerDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static String videoJson(int reportInterval, String mid) {
        return "{\"http\":\"https://cdn1.example/v/obj1.mp4\",\"duration\":60,\"objectid\":\"obj1\",\"jobid\":\"job1\","
                + "\"otherInfo\":\"info\",\"knowledgeid\":\"k1\",\"clazzId\":\"c1\",\"mid\":\"" + mid + "\","
                + "\"reportTimeInterval\":" + reportInterval + ","
                + "\"reportUrl\":\"https://mobilelearn.example/multimedia/log/a/c1\","
                + "\"initDataUrl\":\"https://mobilelearn.example/richvideo/initdata?mid=" + mid + "\","
                + "\"cdn\":[{\"line\":\"1\",\"name\":\"/u7ebf/u8def1\",\"px\":\"HD\",\"url\":\"" + LINE1_HD + "\"},"
                + "{\"line\":\"1\",\"name\":\"/u7ebf/u8def1\",\"px\":\"SD\",\"url\":\"https://cdn1.example/v/obj1-sd.mp4\"},"
                + "{\"line\":\"2\",\"name\":\"/u7ebf/u8def2\",\"px\":\"HD\",\"url\":\"" + LINE2_HD + "\"}]}";
    }

    /** The host's hold on the player last opened. */
    private static org.robolectric.android.controller.ActivityController<CoursePlayerActivity> screen;

    private static CoursePlayerActivity openPlayer(String json) {
        CoursePlayerData data = new CoursePlayerData();
        data.setVideoJson(json);
        data.setVideoTitle("第一课 视频");
        // The activity reads its data from this cache key; the intent carries no extras.
        DataCache.getInstance().put("CoursePlayer", data);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePlayerActivity.class);
        // setup() takes the activity through create, start and resume; the controller is kept for
        // the tests that destroy it.
        screen = Robolectric.buildActivity(CoursePlayerActivity.class, intent).setup();
        return screen.get();
    }

    private static JsonArray reports() {
        // Reads under the server's class lock and deep-copies the array, so the server can't
        // change it while the test inspects it.
        synchronized (StandInServer.class) {
            return StandInServer.state().getAsJsonArray("videoReports").deepCopy();
        }
    }

    @Test
    public void playsTheFirstLineAndReportsProgress() throws Exception {
        CoursePlayerActivity activity = openPlayer(videoJson(2, "m1"));
        VideoPlayerView player = activity.getPlayerView();
        assertTrue(waitFor(player::isPlaying));
        assertEquals(LINE1_HD, player.getUrl());
        assertEquals("线路1 HD", player.getTvClarity().getText().toString());

        // Two seconds at a 2 s interval give the first report: playingTime 2, isdrag 0, and
        // clipTime 0_60, built from a start of 0 and the duration of 60.
        idle(2000);
        assertTrue(waitFor(() -> reports().size() == 1));
        JsonObject report = reports().get(0).getAsJsonObject();
        assertEquals("2", report.get("playingTime").getAsString());
        assertEquals("0", report.get("isdrag").getAsString());
        assertEquals("obj1", report.get("objectId").getAsString());
        assertEquals("job1", report.get("jobid").getAsString());
        assertEquals("0_60", report.get("clipTime").getAsString());

        // The same playing time is stored in the play record for obj1 under chapter k1.
        assertTrue(waitFor(() -> record() != null));
        assertEquals(2, record().getPlayingTime());
    }

    @Test
    public void theSubtitleLineShowsTheCueOfThePlayingPosition() throws Exception {
        synchronized (StandInServer.class) {
            JsonObject video = new JsonObject();
            // SRT text with a byte order mark and CRLF line ends: cue 1 spans 1 to 2 s, and cue 2
            // spans 3 to 5 s over two lines.
            video.addProperty("subtitle", "\uFEFF1\r\n00:00:01,000 --> 00:00:02,000\r\n同学们好\r\n\r\n"
                    + "2\r\n00:00:03,000 --> 00:00:05,000\r\n今天讲牛顿定律\r\n先看第一定律\r\n");
            StandInServer.state().getAsJsonObject("videos").add("m7", video);
        }
        CoursePlayerActivity activity = openPlayer(videoJson(600, "m7"));
        assertTrue(waitFor(activity.getPlayerView()::isPlaying));
        TextView subtitle = activity.findViewById(R.id.tv_subtitle);
        // The tag holds the local path the subtitle was saved to, and that path must sit in the
        // video folder.
        assertTrue(waitFor(() -> subtitle.getTag() != null));
        assertTrue(new File((String) subtitle.getTag()).getParentFile().equals(AppPaths.VIDEO_DIR));
        // Tracing the cumulative idle times: at 0 s nothing shows, at 1.6 s cue 1, at 2.7 s the
        // gap clears it, at 4.0 s cue 2 with its two lines joined by a newline, and at 5.8 s it is
        // cleared again.
        assertEquals("", subtitle.getText().toString());
        idle(1600);
        assertEquals("同学们好", subtitle.getText().toString());
        idle(1100);
        assertEquals("", subtitle.getText().toString());
        idle(1300);
        assertEquals("今天讲牛顿定律\n先看第一定律", subtitle.getText().toString());
        idle(1800);
        assertEquals("", subtitle.getText().toString());
    }

    @Test
    public void aSubtitleAddressWithoutExtensionIsKeptInTheVideoFolder() throws Exception {
        synchronized (StandInServer.class) {
            JsonObject video = new JsonObject();
            // Plain LF line ends with no byte order mark, and a subtitleUrl without a file
            // extension; the saved file must still land in the video folder, and the cue at 1 s
            // must show.
            video.addProperty("subtitle", "1\n00:00:01,000 --> 00:00:02,000\n同学们好\n");
            video.addProperty("subtitleUrl", "https://mobilelearn.example/richvideo/subtitle/m8");
            StandInServer.state().getAsJsonObject("videos").add("m8", video);
        }
        CoursePlayerActivity activity = openPlayer(videoJson(600, "m8"));
        assertTrue(waitFor(activity.getPlayerView()::isPlaying));
        TextView subtitle = activity.findViewById(R.id.tv_subtitle);
        assertTrue(waitFor(() -> subtitle.getTag() != null));
        assertEquals(AppPaths.VIDEO_DIR, new File((String) subtitle.getTag()).getParentFile());
        idle(1600);
        assertEquals("同学们好", subtitle.getText().toString());
    }

    private static CoursePlayRecord record() throws Exception {
        // The DAO query runs on its own thread and is joined before returning; the one-element
        // array carries the result out of the lambda.
        final CoursePlayRecord[] found = new CoursePlayRecord[1];
        Thread query = new Thread(() -> found[0] = PlayerDatabase.getInstance(RuntimeEnvironment.getApplication())
                .getPlayRecordDao().findRecord("obj1", "k1", ""));
        query.start();
        query.join();
        return found[0];
    }

    @Test
    public void resumesWhereTheRecordStopsAndSwitchesLines() throws Exception {
        // A stored record at 30 s for obj1 in k1 makes the player resume from there.
        CoursePlayRecord stored = new CoursePlayRecord();
        stored.setVideoId("obj1");
        stored.setChapterId("k1");
        stored.setPlayingTime(30);
        Thread insert = new Thread(() -> PlayerDatabase.getInstance(RuntimeEnvironment.getApplication()).getPlayRecordDao().insert(stored));
        insert.start();
        insert.join();

        CoursePlayerActivity activity = openPlayer(videoJson(0, "none"));
        VideoPlayerView player = activity.getPlayerView();
        assertTrue(waitFor(player::isPlaying));
        // Positions are in milliseconds, so a value of at least 30000 means playback resumed from
        // the record.
        assertTrue(player.getCurrentPositionWhenPlaying() >= 30000);

        activity.findViewById(R.id.tv_line).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals(LINE2_HD, player.getUrl());
        assertTrue(player.getCurrentPositionWhenPlaying() >= 30000);

        // past the last line the selector starts again at the first
        activity.findViewById(R.id.tv_line).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals(LINE1_HD, player.getUrl());

        // a missing reportTimeInterval reports every 60 s
        idle(59000);
        assertEquals(0, reports().size());
        idle(1000);
        assertTrue(waitFor(() -> reports().size() == 1));
    }

    @Test
    public void stopsForTheQuizAndChecksTheAnswer() throws Exception {
        CoursePlayerActivity activity = openPlayer(videoJson(600, "m1"));
        VideoPlayerView player = activity.getPlayerView();
        assertTrue(waitFor(player::isPlaying));
        View testView = activity.findViewById(R.id.video_test_view);
        // Six seconds in, the first quiz is showing and playback has paused.
        idle(6000);
        assertTrue(waitFor(() -> testView.getVisibility() == View.VISIBLE));
        assertFalse(player.isPlaying());
        TextView question = activity.findViewById(R.id.tv_question);
        assertEquals("单选题  视频讲的是哪一课？", question.getText().toString());

        // Option 1 and then option 0 are tapped, and this submission is judged right; the quiz
        // view then hides and playback resumes.
        clickOption(activity, 1);
        clickOption(activity, 0);
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("回答正确", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, testView.getVisibility());
        assertTrue(player.isPlaying());

        // the multiple-choice question at 20 s: one of the two right options is not enough
        idle(15000);
        assertTrue(waitFor(() -> testView.getVisibility() == View.VISIBLE));
        clickOption(activity, 0);
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("回答错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSingleChoiceOptionTappedAgainIsNoLongerTheAnswer() throws Exception {
        CoursePlayerActivity activity = openPlayer(videoJson(600, "m1"));
        assertTrue(waitFor(activity.getPlayerView()::isPlaying));
        View testView = activity.findViewById(R.id.video_test_view);
        idle(6000);
        assertTrue(waitFor(() -> testView.getVisibility() == View.VISIBLE));

        // The same option tapped twice is cleared, so the submission counts as wrong.
        clickOption(activity, 0);
        clickOption(activity, 0);
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("回答错误", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Lays out the options list so that findViewHolderForAdapterPosition finds bound rows.
     */
    private static void clickOption(CoursePlayerActivity activity, int position) {
        RecyclerView options = activity.findViewById(R.id.rv_options);
        options.measure(0, 0);
        options.layout(0, 0, 1000, 1000);
        options.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void homeKeyPausesAndReportsAndTheFinishBroadcastCloses() throws Exception {
        CoursePlayerActivity activity = openPlayer(videoJson(600, "none"));
        VideoPlayerView player = activity.getPlayerView();
        assertTrue(waitFor(player::isPlaying));
        idle(3000);

        // Only the reason homekey pauses; recentapps leaves the video playing.
        activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        idle(10);
        assertTrue(player.isPlaying());
        activity.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle(10);
        assertFalse(player.isPlaying());
        // The pause on the home key sends one report with isdrag 1 and the 3 s played so far.
        assertTrue(waitFor(() -> reports().size() == 1));
        assertEquals("1", reports().get(0).getAsJsonObject().get("isdrag").getAsString());
        assertEquals("3", reports().get(0).getAsJsonObject().get("playingTime").getAsString());

        activity.sendBroadcast(new Intent(CoursePlayerActivity.ACTION_FINISH));
        idle(10);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingWhileTheVideoPlaysStopsIt() throws Exception {
        CoursePlayerActivity activity = openPlayer(videoJson(600, "none"));
        VideoPlayerView player = activity.getPlayerView();
        assertTrue(waitFor(player::isPlaying));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Closing the activity through the controller after back must leave the player stopped.
        screen.pause().stop().destroy();
        assertFalse(player.isPlaying());
    }

    @Test
    public void leavingBeforeTheRecordIsFoundStartsNothing() throws Exception {
        VideoPlayerView player;
        // the database opens only once the user has left, so the record lookup answers late
        synchronized (PlayerDatabase.class) {
            CoursePlayerActivity activity = openPlayer(videoJson(600, "none"));
            player = activity.getPlayerView();
            TextView line = activity.findViewById(R.id.tv_line);
            // The line label fills in before playback starts, so a non-empty label shows that the
            // video has been parsed while the record lookup is still held up.
            assertTrue(waitFor(() -> line.getText().length() > 0));
            assertFalse(player.isPlaying());
            activity.findViewById(R.id.btn_back).performClick();
            screen.pause().stop().destroy();
        }
        // Once the lock is released the lookup completes; the sleep and the idle give a late start
        // the chance to run, and the player must still not be playing.
        assertTrue(waitFor(() -> record() != null));
        Thread.sleep(200);
        idle(2000);
        assertFalse(player.isPlaying());
    }

    @Test
    public void aPlayerRestoredAfterTheProcessEndedClosesWithoutCrashing() throws Exception {
        // a new process holds no handed-over video
        DataCache.getInstance().put("CoursePlayer", null);
        // With the cache entry null, the activity finishes during setup instead of playing.
        screen = Robolectric.buildActivity(CoursePlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CoursePlayerActivity.class)).setup();
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
    }

    @Test
    public void anEndedLessonStopsThePlayer() throws Exception {
        CoursePlayerActivity activity = openPlayer(videoJson(600, "none"));
        assertTrue(waitFor(activity.getPlayerView()::isPlaying));
        // Calling onFinished on VersionChecker's API pauses the player at once and shows a dialog;
        // its positive button closes the player and sends one report.
        VersionChecker.getInstance().getApi().onFinished();
        assertFalse(activity.getPlayerView().isPlaying());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertTrue(activity.isFinishing());
        assertTrue(waitFor(() -> reports().size() == 1));
    }

    @Test
    public void playsADownloadedFileWithoutLineChoice() throws Exception {
        // An existing obj1.mp4 in the video folder is played by its file URL, with the clarity
        // control hidden and the line label empty.
        File local = new File(AppPaths.VIDEO_DIR, "obj1.mp4");
        local.getParentFile().mkdirs();
        assertTrue(local.createNewFile());
        CoursePlayerActivity activity = openPlayer(videoJson(600, "none"));
        VideoPlayerView player = activity.getPlayerView();
        assertTrue(waitFor(player::isPlaying));
        assertEquals("file://" + local.getAbsolutePath(), player.getUrl());
        assertEquals(View.GONE, player.getTvClarity().getVisibility());
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_line)).getText().toString());
    }

    @Test
    public void theParserNormalisesOffsetsIntervalsAndLineNames() throws Exception {
        // A negative report interval becomes 60, a missing headOffset becomes 0, and the line name
        // comes out as the assertion shows.
        CourseVideo missing = CourseVideoParser.parseVideo("{\"reportTimeInterval\":-5,\"cdn\":[{\"name\":\"/u7ebf/u8def\"}]}", "t");
        assertEquals(0, missing.getHeadOffset());
        assertEquals(60, missing.getReportTimeInterval());
        assertEquals("线路", missing.getVideoLines().get(0).getLineName());
        // An explicit headOffset of 0 becomes -1 while 7 stays 7, and JSON without cdn gives null
        // video lines.
        assertEquals(-1, CourseVideoParser.parseVideo("{\"headOffset\":0}", "t").getHeadOffset());
        assertEquals(7, CourseVideoParser.parseVideo("{\"headOffset\":7}", "t").getHeadOffset());
        assertNull(CourseVideoParser.parseVideo("{}", "t").getVideoLines());

        // parseQuizzes reads each entry's datas string as nested JSON and keeps only QUIZ entries:
        // from one IMAGE and one QUIZ entry it returns status 1 and a single TestItem.
        Result quizzes = CourseVideoParser.parseQuizzes("[{\"style\":\"IMAGE\",\"datas\":\"[{}]\"},"
                + "{\"style\":\"QUIZ\",\"datas\":\"[{\\\"questionType\\\":\\\"判断题\\\"}]\"}]");
        assertEquals(1, quizzes.getStatus());
        assertEquals(1, ((List<?>) quizzes.getData()).size());
        assertEquals("判断题", ((TestItem) ((List<?>) quizzes.getData()).get(0)).getQuestionType());
    }
}
