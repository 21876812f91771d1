/*
 * Plays a series of videos in a VideoPlayerView placed inside the player_container layout.
 * onCreate builds the view, lets bindListeners attach the click, item, visibility and URL
 * listeners, then hands the intent's JSON to loadSeries; subclasses change behaviour by overriding
 * those two hooks. The listener classes sit in another package and reach the activity's state
 * through the static getters. The address to play flows through urlData to its observer.
 */
package com.elnoren.mobile.player.web;

import android.arch.lifecycle.MutableLiveData;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import a.f.n.base.BaseProtectionActivity;
import app.player.series.PlayButtonListener;
import app.player.series.PlayerBackClickListener;
import app.player.series.PlayerFinishListener;
import app.player.series.PlayerUrlObserver;
import app.player.series.PlayerVisibilityListener;
import app.player.series.SeriesLoadListener;
import app.player.series.SubtitleItemClickListener;
import app.player.series.VideoSeriesLoader;

import com.elnoren.mobile.R;
import com.elnoren.mobile.player.web.model.VideoSeriesItem;
import com.elnoren.videoplayer.SubtitleLoader;
import com.elnoren.videoplayer.VideoController;
import com.elnoren.videoplayer.VideoPlayerView;
import com.elnoren.videoplayer.model.VideoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a video series that a web page or a broadcast hands over as JSON (extra "json"): the
 * playlist and each entry's subtitles.
 */
public class WebVideoPlayerActivity extends BaseProtectionActivity {
    public static final String EXTRA_JSON = "json";

    /**
     * Shared with subclasses, which fill seriesItems from what this loader returns.
     */
    protected final VideoSeriesLoader seriesLoader = new VideoSeriesLoader();
    protected final List<VideoSeriesItem> seriesItems = new ArrayList<>();
    protected final SubtitleLoader subtitleLoader = new SubtitleLoader();
    /**
     * The address to play next. Setting it wakes the observer registered in bindListeners, but
     * only while the activity is at least started.
     */
    protected final MutableLiveData<String> urlData = new MutableLiveData<>();
    protected VideoPlayerView playerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_video_player);
        playerView = new VideoPlayerView(this);
        ((ViewGroup) findViewById(R.id.player_container)).addView(playerView);
        playerView.setPlayerUiListener(new PlayerFinishListener(this));
        // Must come after the view is created, since the listeners are set on playerView, and
        // before loadSeries, so they are in place when the series arrives.
        bindListeners();
        loadSeries(getIntent().getStringExtra(EXTRA_JSON));
    }

    protected void bindListeners() {
        findViewById(R.id.btn_back).setOnClickListener(new PlayerBackClickListener(this));
        findViewById(R.id.btn_play).setOnClickListener(new PlayButtonListener(this));
        playerView.setVideoItemListener(new SubtitleItemClickListener(this));
        playerView.setVisibilityListener(new PlayerVisibilityListener(this));
        urlData.observe(this, new PlayerUrlObserver(this));
    }

    protected void loadSeries(String json) {
        seriesLoader.loadSeriesInfo(json, new SeriesLoadListener(this));
    }

    /** Leaving stops the player. */
    @Override
    public void onDestroy() {
        // Stops playback before the base class tears the activity down.
        playerView.stop();
        super.onDestroy();
    }

    public VideoPlayerView getPlayerView() {
        return playerView;
    }

    /**
     * Static so the listener classes can reach the controller of the player view.
     */
    public static VideoController getController(WebVideoPlayerActivity activity) {
        return activity.playerView.getController();
    }

    public static VideoPlayerView getPlayerView(WebVideoPlayerActivity activity) {
        return activity.playerView;
    }

    public static List<VideoSeriesItem> getSeriesItems(WebVideoPlayerActivity activity) {
        return activity.seriesItems;
    }

    public static SubtitleLoader getSubtitleLoader(WebVideoPlayerActivity activity) {
        return activity.subtitleLoader;
    }

    /** The playlist of the series: one entry a video, playing its own address. */
    public static List<VideoItem> buildPlayList(WebVideoPlayerActivity activity, List<VideoSeriesItem> items) {
        // Builds one VideoItem per series item in the same order, copying name, address and
        // clarity list, so positions in the playlist match positions in seriesItems. An empty
        // input gives an empty playlist.
        List<VideoItem> list = new ArrayList<>();
        for (VideoSeriesItem item : items) {
            VideoItem videoItem = new VideoItem();
            videoItem.setTitle(item.getVideoName());
            videoItem.setUrl(item.getVideoUrl());
            videoItem.setClarityList(item.getClarityList());
            list.add(videoItem);
        }
        return list;
    }
}
