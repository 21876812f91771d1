/*
 * Stand-in for the player view of the app's video player library (com.elnoren.videoplayer), a
 * playback engine and renderer that is not served. It decodes nothing: it shows the title, the
 * address and the state, keeps the play position as time passes while playing, and shows the
 * playlist it is given as one row an entry.
 */
package com.elnoren.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.player.surface.VideoItemListener;
import app.video.player.listener.VideoViewListener;
import app.videoplayer.control.PlayerUiListener;

import com.elnoren.videoplayer.model.VideoItem;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerView extends LinearLayout {
    private final TextView titleView;
    private final TextView stateView;
    private final TextView tvClarity;
    private final TextView collectionButton;
    private final LinearLayout seriesView;
    private final VideoController controller;
    private String url;
    private String title;
    private boolean playing;
    private int basePosition;
    private long startedAt;
    private List<VideoItem> seriesList = new ArrayList<>();
    private int playingPosition;
    private VideoItemListener videoItemListener;
    private PlayerUiListener playerUiListener;
    private VideoViewListener videoViewListener;
    private app.videoplayer.surface.listener.VideoViewListener visibilityListener;
    private boolean layerVisible;

    public VideoPlayerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.BLACK);
        titleView = text(context, 18);
        stateView = text(context, 14);
        tvClarity = text(context, 14);
        controller = new VideoController(this);
        addView(controller);
        collectionButton = text(context, 14);
        collectionButton.setText("选集");
        seriesView = new LinearLayout(context);
        seriesView.setOrientation(VERTICAL);
        addView(seriesView);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                layerVisible = !layerVisible;
                if (visibilityListener != null) {
                    visibilityListener.onVisibilityChanged(VideoPlayerView.this, layerVisible);
                }
            }
        });
        render();
    }

    private TextView text(Context context, int sp) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(sp);
        addView(view);
        return view;
    }

    public void setUp(String url, boolean cache, String title) {
        this.url = url;
        if (title != null) {
            this.title = title;
        }
        playing = false;
        basePosition = 0;
        render();
    }

    public void setUrl(String url) {
        setUp(url, false, null);
        startPlay();
    }

    public void startPlay() {
        playing = url != null && !url.isEmpty();
        startedAt = SystemClock.uptimeMillis();
        render();
        if (playerUiListener != null && playing) {
            playerUiListener.onPlayerReady();
        }
    }

    public void pause() {
        basePosition = getCurrentPositionWhenPlaying();
        playing = false;
        render();
    }

    public void resume() {
        startPlay();
    }

    public void stop() {
        pause();
        url = null;
        render();
    }

    public void seekTo(int positionMs) {
        basePosition = Math.max(0, positionMs);
        startedAt = SystemClock.uptimeMillis();
    }

    public void togglePlay() {
        if (playing) {
            pause();
        } else {
            resume();
        }
    }

    public int getCurrentPositionWhenPlaying() {
        return playing ? basePosition + (int) (SystemClock.uptimeMillis() - startedAt) : basePosition;
    }

    public boolean isPlaying() {
        return playing;
    }

    public String getUrl() {
        return url;
    }

    public TextView getTvClarity() {
        return tvClarity;
    }

    public VideoController getController() {
        return controller;
    }

    public void setCollectionButtonVisibility(boolean visible) {
        collectionButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSeriesList(List<VideoItem> list, boolean play) {
        seriesList = list != null ? list : new ArrayList<VideoItem>();
        if (play) {
            refresh();
        }
    }

    public void setPlayingPosition(int position) {
        playingPosition = position;
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    /** Shows the playlist and plays its entry at the playing position. */
    public void refresh() {
        seriesView.removeAllViews();
        for (int i = 0; i < seriesList.size(); i++) {
            final int index = i;
            TextView row = new TextView(getContext());
            row.setTextColor(i == playingPosition ? Color.YELLOW : Color.WHITE);
            row.setText(seriesList.get(i).getTitle());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    playingPosition = index;
                    if (videoItemListener != null) {
                        videoItemListener.onVideoItemSelected(seriesList.get(index), index);
                    }
                    refresh();
                }
            });
            seriesView.addView(row);
        }
        if (playingPosition >= 0 && playingPosition < seriesList.size()) {
            VideoItem item = seriesList.get(playingPosition);
            setUp(item.getUrl(), false, item.getTitle());
            startPlay();
        }
    }

    public LinearLayout getSeriesView() {
        return seriesView;
    }

    public void setVideoItemListener(VideoItemListener listener) {
        videoItemListener = listener;
    }

    public void setPlayerUiListener(PlayerUiListener listener) {
        playerUiListener = listener;
    }

    public void setVideoViewListener(VideoViewListener listener) {
        videoViewListener = listener;
    }

    /** Told when a tap on the picture shows or hides the picture's own layer. */
    public void setVisibilityListener(app.videoplayer.surface.listener.VideoViewListener listener) {
        visibilityListener = listener;
    }

    /** The back button of the player's controls. */
    public void exit() {
        if (playerUiListener != null) {
            playerUiListener.onExit();
        }
    }

    private void render() {
        titleView.setText(title);
        stateView.setText((playing ? "播放中 " : "已暂停 ") + (url != null ? url : ""));
    }
}
