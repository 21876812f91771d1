/*
 * Drives the video broadcast receiver with intents that carry a module number and series extras,
 * then reads the screen it started from the Robolectric application shadow. Opening that screen
 * checks its playlist rows, playback URL, subtitles and buttons. Module 3 leads to
 * WebVideoPlayerActivity, module 1 to WebVideoPlayerExtendActivity, and module 2 or an action-less
 * intent to nothing. The helpers chain: broadcast builds the intent, route delivers it and returns
 * the started intent or null, and row reads one playlist entry's text.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.video.constant.VideoAction;

import com.elnoren.mobile.contentcenter.video.VideoBradcastReceiver;
import com.elnoren.mobile.player.web.WebVideoPlayerActivity;
import com.elnoren.mobile.player.web.WebVideoPlayerExtendActivity;
import com.elnoren.videoplayer.VideoPlayerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The series players, opened as the video broadcasts open them.
 */
public class SeriesPlayerTest extends AppTestBase {

    /**
     * Every intent built here names series s1, video v1 and the series title; only the action and
     * module vary between tests.
     */
    private static Intent broadcast(String action, int module) {
        return new Intent(action).putExtra("module", module).putExtra("seriesId", "s1")
                .putExtra("videoId", "v1").putExtra("seriesName", "入门系列");
    }

    /** Delivers the broadcast to the receiver and returns the screen it started, if any. */
    private static Intent route(Intent intent) {
        new VideoBradcastReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Assumes each child of the series view is a TextView; any other row view would throw
     * ClassCastException.
     */
    private static String row(VideoPlayerView player, int index) {
        return ((TextView) player.getSeriesView().getChildAt(index)).getText().toString();
    }

    @Test
    public void aSeriesBroadcastOpensThePlaylistAndEachEntryLoadsItsSubtitles() throws Exception {
        Intent started = route(broadcast(VideoAction.ACTION_OPEN_VIDEO, 3));
        assertEquals(WebVideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        WebVideoPlayerActivity activity = open(started);
        VideoPlayerView player = activity.getPlayerView();
        LinearLayout rows = player.getSeriesView();
        // The rows are waited for rather than read at once, and only after both exist are the
        // titles, URL and playing state checked.
        assertTrue(waitFor(() -> rows.getChildCount() == 2));
        assertEquals("第一集", row(player, 0));
        assertEquals("第二集", row(player, 1));
        assertEquals("https://mobilelearn.example/media/v1.mp4", player.getUrl());
        assertTrue(player.isPlaying());
        assertTrue(waitFor(() -> WebVideoPlayerActivity.getSubtitleLoader(activity).getText() != null));
        assertTrue(WebVideoPlayerActivity.getSubtitleLoader(activity).getText().contains("欢迎来到第一课"));

        // Clicking the second row switches the player URL from v1 to v2 within the same screen.
        rows.getChildAt(1).performClick();
        assertEquals("https://mobilelearn.example/media/v2.mp4", player.getUrl());
        // the second entry has no subtitles: the first one's stay
        assertEquals("https://mobilelearn.example/richvideo/subtitle/m1.srt", WebVideoPlayerActivity.getSubtitleLoader(activity).getUrl());

        // The entry is already playing, so btn_play turns playback off; btn_back then finishes the
        // activity.
        activity.findViewById(R.id.btn_play).performClick();
        assertFalse(player.isPlaying());
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingWhileAnEntryPlaysStopsIt() throws Exception {
        // An ActivityController lets the test drive pause, stop and destroy itself and then
        // inspect the player after destruction.
        org.robolectric.android.controller.ActivityController<WebVideoPlayerActivity> screen = org.robolectric.Robolectric
                .buildActivity(WebVideoPlayerActivity.class, route(broadcast(VideoAction.ACTION_OPEN_VIDEO, 3))).setup();
        VideoPlayerView player = screen.get().getPlayerView();
        assertTrue(waitFor(player::isPlaying));
        screen.get().findViewById(R.id.btn_back).performClick();
        assertTrue(screen.get().isFinishing());
        // Playing is checked only after the activity has run through pause, stop and destroy.
        screen.pause().stop().destroy();
        assertFalse(player.isPlaying());
    }

    @Test
    public void aCourseBroadcastOpensTheChapterSeriesWhichLoadsVideosById() throws Exception {
        Intent started = route(broadcast(VideoAction.ACTION_OPEN_VIDEO, 1));
        assertEquals(WebVideoPlayerExtendActivity.class.getName(), started.getComponent().getClassName());
        WebVideoPlayerExtendActivity activity = open(started);
        VideoPlayerView player = activity.getPlayerView();
        assertTrue(waitFor(() -> player.getSeriesView().getChildCount() == 2));
        // The extend player shows the seriesName extra as its activity title.
        assertEquals("入门系列", activity.getTitle().toString());

        player.getSeriesView().getChildAt(1).performClick();
        assertEquals("https://mobilelearn.example/media/v2.mp4", player.getUrl());
        assertTrue(player.isPlaying());
    }

    @Test
    public void otherBroadcastsOpenTheirPlayersOrNothing() throws Exception {
        // An audio broadcast with module -1 still opens WebVideoPlayerActivity.
        assertEquals(WebVideoPlayerActivity.class.getName(),
                route(broadcast(VideoAction.ACTION_PLAY_AUDIO, -1)).getComponent().getClassName());
        // A course-video broadcast passes its ids on inside a json extra.
        assertTrue(route(broadcast(VideoAction.ACTION_PLAY_COURSE_VIDEO, 1)).getStringExtra("json").contains("videoId=v1"));
        // Without seriesId and videoId the course-video action starts nothing, and neither does
        // module 2 or an intent with no action.
        assertNull(route(new Intent(VideoAction.ACTION_PLAY_COURSE_VIDEO).putExtra("module", 1)));
        assertNull(route(broadcast(VideoAction.ACTION_OPEN_VIDEO, 2)));
        assertNull(route(new Intent()));
    }
}
