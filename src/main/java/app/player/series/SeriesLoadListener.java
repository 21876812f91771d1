/*
 * Fills the web video player from a loaded series. It replaces the activity's series items with
 * the new list, builds the play list from them, selects the starting item, loads that item's
 * subtitle when it has one and refreshes the player view. A null list leaves everything as it was.
 */
package app.player.series;

import app.common.util.StringUtils;

import com.elnoren.mobile.player.web.WebVideoPlayerActivity;
import com.elnoren.mobile.player.web.model.VideoSeriesInfo;
import com.elnoren.mobile.player.web.model.VideoSeriesItem;

import java.util.List;

public class SeriesLoadListener implements VideoSeriesLoader.SeriesListener {

    public final WebVideoPlayerActivity activity;

    public SeriesLoadListener(WebVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeriesLoaded(VideoSeriesInfo info, List<VideoSeriesItem> list) {
        if (list == null) {
            return;
        }
        // The same list is cleared and refilled, so anything else holding it, such as the subtitle
        // click listener, sees the new items.
        WebVideoPlayerActivity.getSeriesItems(activity).clear();
        WebVideoPlayerActivity.getSeriesItems(activity).addAll(list);
        List videoItems = WebVideoPlayerActivity.buildPlayList(activity, WebVideoPlayerActivity.getSeriesItems(activity));

        // An empty play list skips all view updates, even though the series items have already
        // been replaced.
        if (videoItems != null && !videoItems.isEmpty()) {
            // With a single item, the collection button is hidden.
            if (videoItems.size() == 1) {
                WebVideoPlayerActivity.getPlayerView(activity).setCollectionButtonVisibility(false);
            }

            WebVideoPlayerActivity.getPlayerView(activity).setSeriesList(videoItems, false);
            // playPosition indexes the series items; a position past their end plays the first,
            // and a missing JSON value gives 0.
            int pos = info.getPlayPosition();
            if (pos >= WebVideoPlayerActivity.getSeriesItems(activity).size()) {
                pos = 0;
            }
            WebVideoPlayerActivity.getPlayerView(activity).setPlayingPosition(pos);
            // The subtitle comes from the series item at pos, so the play list and the series
            // items must share one order.
            String url = WebVideoPlayerActivity.getSeriesItems(activity).get(pos).getSubtitleUrl();
            if (!StringUtils.isEmpty(url)) {
                WebVideoPlayerActivity.getSubtitleLoader(activity).loadSubtitle(activity.getApplicationContext(), url);
            }
            WebVideoPlayerActivity.getPlayerView(activity).refresh();
        }
    }
}
