/*
 * When an item in the extended player's series list is picked, this loads that item's subtitle if
 * it has one, then loads the item's video by its id.
 */
package app.player.series;

import app.common.util.StringUtils;

import com.elnoren.mobile.player.web.WebVideoPlayerExtendActivity;
import com.elnoren.videoplayer.model.VideoItem;

import app.player.surface.VideoItemListener;

public class ExtendSubtitleItemClickListener implements VideoItemListener {

    public final WebVideoPlayerExtendActivity activity;

    public ExtendSubtitleItemClickListener(WebVideoPlayerExtendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoItemSelected(VideoItem videoItem, int position) {
        // position indexes the activity's series items rather than the VideoItem passed in, so the
        // list shown must keep the same order.
        String url = WebVideoPlayerExtendActivity.getSeriesItems(activity).get(position).getSubtitleUrl();
        if (!StringUtils.isEmpty(url)) {
            WebVideoPlayerExtendActivity.getSubtitleLoader(activity).loadSubtitle(activity.getApplicationContext(), url);
        }
        // The video loads even when the item has no subtitle URL.
        WebVideoPlayerExtendActivity.loadVideo(activity, WebVideoPlayerExtendActivity.getSeriesItems(activity).get(position).getVideoId());
    }
}
