/*
 * Runnable that SeriesExtendParser posts to the main handler; it passes the parsed extend info and
 * items to the parser's listener on the main thread, and a null listener drops the result.
 */
package app.player.series;

import com.elnoren.mobile.player.web.model.VideoSeriesExtendInfo;

import java.util.List;

public class VideoSeriesExtendDelivery implements Runnable {
    public final SeriesExtendParser parser;
    public final VideoSeriesExtendInfo info;
    public final List items;

    public VideoSeriesExtendDelivery(
            SeriesExtendParser parser, VideoSeriesExtendInfo info, List items) {
        this.parser = parser;
        this.info = info;
        this.items = items;
    }

    @Override
    public void run() {
        VideoSeriesLoader.SeriesListener listener = parser.listener;
        if (listener != null) listener.onSeriesLoaded(info, items);
    }
}
