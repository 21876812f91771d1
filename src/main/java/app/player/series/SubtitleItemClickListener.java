/*
 * Loads the subtitle of the series item picked in the web video player's list when that item has a
 * non-empty subtitle URL; the video itself is not reloaded here.
 */
package app.player.series;

import app.common.util.StringUtils;

import com.elnoren.mobile.player.web.WebVideoPlayerActivity;
import com.elnoren.videoplayer.model.VideoItem;

import app.player.surface.VideoItemListener;

public class SubtitleItemClickListener implements VideoItemListener {

    public final WebVideoPlayerActivity activity;

    public SubtitleItemClickListener(WebVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoItemSelected(VideoItem videoItem, int position) {
        // position indexes the activity's series items rather than the VideoItem passed in.
        String url = WebVideoPlayerActivity.getSeriesItems(activity).get(position).getSubtitleUrl();
        if (!StringUtils.isEmpty(url)) {
            WebVideoPlayerActivity.getSubtitleLoader(activity).loadSubtitle(activity.getApplicationContext(), url);
        }
    }
}
