/*
 * Runnable that SeriesInfoParser posts to the main handler; it passes the parsed info and items to
 * the parser's listener on the main thread, and a null listener drops the result.
 */
package app.player.series;

import com.elnoren.mobile.player.web.model.VideoSeriesInfo;

import java.util.List;

public class VideoSeriesInfoDelivery implements Runnable {

    public final SeriesInfoParser parser;
    public final VideoSeriesInfo info;
    public final List items;

    public VideoSeriesInfoDelivery(
            SeriesInfoParser parser, VideoSeriesInfo info, List items) {
        this.parser = parser;
        this.info = info;
        this.items = items;
    }

    @Override
    public void run() {
        VideoSeriesLoader.SeriesListener listener = parser.listener;

        if (listener != null) {
            listener.onSeriesLoaded(info, items);
        }
    }
}
