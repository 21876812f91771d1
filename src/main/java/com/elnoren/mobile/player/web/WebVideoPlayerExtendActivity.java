/*
 * Series player variant that swaps in its own listeners through bindListeners and reads the JSON
 * with loadExtendInfo. When the series arrives, it replaces the stored items, shows the title,
 * gives the player the playlist, picks the starting entry and loads that entry's subtitles if it
 * has any. loadVideo lets the listener classes switch to another entry by id, by putting that
 * entry's address into urlData.
 */
package com.elnoren.mobile.player.web;

import app.common.util.StringUtils;
import app.player.series.ExtendBackClickListener;
import app.player.series.ExtendPlayButtonListener;
import app.player.series.ExtendSubtitleItemClickListener;
import app.player.series.ExtendUrlObserver;
import app.player.series.ExtendVisibilityListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.player.web.model.VideoSeriesItem;
import com.elnoren.videoplayer.SubtitleLoader;
import com.elnoren.videoplayer.VideoController;
import com.elnoren.videoplayer.VideoPlayerView;

import java.util.List;

/**
 * The series player for a chapter's series (JSON with "extraInfo"): choosing an entry loads that
 * video by its id.
 */
public class WebVideoPlayerExtendActivity extends WebVideoPlayerActivity {

    @Override
    protected void bindListeners() {
        findViewById(R.id.btn_back).setOnClickListener(new ExtendBackClickListener(this));
        findViewById(R.id.btn_play).setOnClickListener(new ExtendPlayButtonListener(this));
        playerView.setVideoItemListener(new ExtendSubtitleItemClickListener(this));
        playerView.setVisibilityListener(new ExtendVisibilityListener(this));
        urlData.observe(this, new ExtendUrlObserver(this));
    }

    @Override
    protected void loadSeries(String json) {
        seriesLoader.loadExtendInfo(json, (info, list) -> {
            // Clearing first makes a second load replace the list instead of appending to it.
            seriesItems.clear();
            seriesItems.addAll(list);
            setTitle(info.getTitle());
            playerView.setSeriesList(buildPlayList(this, seriesItems), false);
            // A stored position past the end falls back to the first entry: playPosition 5 with 3
            // items plays index 0.
            int position = info.getPlayPosition() < seriesItems.size() ? info.getPlayPosition() : 0;
            playerView.setPlayingPosition(position);
            playerView.refresh();
            // The emptiness check comes first, so get(position) is never called on an empty list.
            if (!seriesItems.isEmpty() && !StringUtils.isEmpty(seriesItems.get(position).getSubtitleUrl())) {
                subtitleLoader.loadSubtitle(getApplicationContext(), seriesItems.get(position).getSubtitleUrl());
            }
        });
    }

    /**
     * These static methods hide the parent's methods of the same names and are typed for this
     * subclass.
     */
    public static VideoController getController(WebVideoPlayerExtendActivity activity) {
        return activity.playerView.getController();
    }

    public static VideoPlayerView getPlayerView(WebVideoPlayerExtendActivity activity) {
        return activity.playerView;
    }

    public static List<VideoSeriesItem> getSeriesItems(WebVideoPlayerExtendActivity activity) {
        return activity.seriesItems;
    }

    public static SubtitleLoader getSubtitleLoader(WebVideoPlayerExtendActivity activity) {
        return activity.subtitleLoader;
    }

    /** Plays the series entry with this id. */
    public static void loadVideo(WebVideoPlayerExtendActivity activity, String videoId) {
        // Takes the first entry whose id matches; if none matches, urlData is left unchanged.
        // Under LiveData's rules, setValue must be called on the main thread.
        for (VideoSeriesItem item : activity.seriesItems) {
            if (StringUtils.isEqual(item.getVideoId(), videoId)) {
                activity.urlData.setValue(item.getVideoUrl());
                return;
            }
        }
    }
}
