/*
 * Loads video series data off the main thread and returns it on the main thread. loadSeriesInfo
 * and loadExtendInfo each start a new parser thread for the JSON. The parser calls
 * parseSeriesItems for the video list and posts a delivery runnable through getHandler, which
 * calls the listener on the main looper. Each call runs on its own thread, so two loads in a row
 * may deliver in either order.
 */
package app.player.series;

import android.os.Handler;
import android.os.Looper;

import com.elnoren.mobile.player.web.model.VideoSeriesInfo;
import com.elnoren.mobile.player.web.model.VideoSeriesItem;
import com.elnoren.videoplayer.model.ClarityItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoSeriesLoader {

    /**
     * Called on the main thread with the parsed info and items; the parsers shown always pass a
     * list, though it may be empty.
     */
    public interface SeriesListener {
        void onSeriesLoaded(VideoSeriesInfo info, List<VideoSeriesItem> list);
    }

    /**
     * Bound to the main looper, so posted deliveries run on the UI thread whichever thread posts
     * them.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Turns each JSON object in the array into a VideoSeriesItem; entries that are not objects are
     * skipped, and a null array gives an empty list.
     */
    private List<VideoSeriesItem> parseItems(JSONArray items, VideoSeriesInfo info) {

        List<VideoSeriesItem> list = new ArrayList<>();

        if (items == null) {
            return list;
        }

        for (int i = 0; i < items.length(); i++) {
            JSONObject obj = items.optJSONObject(i);

            if (obj == null) continue;

            VideoSeriesItem item = new VideoSeriesItem();

            // optString gives an empty string for a missing key, so absent fields are set to empty
            // strings rather than null.
            String url = obj.optString("videopathmp4");
            item.setVideoUrl(url);

            JSONArray urlList = obj.optJSONArray("clarityList");

            item.setVideoId(obj.optString("videoid"));

            List<ClarityItem> clarityItems = new ArrayList<>();

            // The clarity list is set only when the array has entries; otherwise the item keeps
            // whatever list it starts with.
            if (urlList != null && urlList.length() > 0) {

                for (int j = 0; j < urlList.length(); j++) {
                    JSONObject clarity = urlList.optJSONObject(j);
                    if (clarity == null) continue;
                    ClarityItem clarityItem = new ClarityItem();
                    clarityItem.setType(clarity.optString("type"));
                    clarityItem.setClarityString(clarity.optString("clarityString"));
                    clarityItem.setUrl(clarity.optString("url"));
                    clarityItems.add(clarityItem);
                }

                item.setClarityList(clarityItems);
            }

            item.setVideoName(obj.optString("title"));
            // Every item takes its series id from info, so callers must settle the id before
            // parsing.
            item.setSeriesId(info.getSeriesid());
            item.setSubtitleUrl(obj.optString("subtitleUrl"));

            list.add(item);
        }

        return list;
    }

    /**
     * Static bridge that lets the parser threads call the private parseItems.
     */
    public static List parseSeriesItems(
            VideoSeriesLoader loader, JSONArray items, VideoSeriesInfo info) {
        return loader.parseItems(items, info);
    }

    public void loadSeriesInfo(String json, SeriesListener listener) {
        // Each call starts a fresh thread, and the result arrives later through the listener on
        // the main thread.
        new SeriesInfoParser(this, json, listener).start();
    }

    public void loadExtendInfo(String json, SeriesListener listener) {
        // Same as loadSeriesInfo, but the JSON is read in the extend layout.
        new SeriesExtendParser(this, json, listener).start();
    }

    public static Handler getHandler(VideoSeriesLoader loader) {
        return loader.mainHandler;
    }
}
