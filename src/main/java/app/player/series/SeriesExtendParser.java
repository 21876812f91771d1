/*
 * Background thread that builds a VideoSeriesExtendInfo and its video items from a JSON string,
 * then posts them to the loader's main-thread handler for delivery to the listener. Descriptive
 * fields come from the nested extraInfo object, while type, playPosition and the video list come
 * from the top level. Any exception, including one caused by a missing extraInfo object, is
 * printed and nothing is delivered.
 */
package app.player.series;

import common.util.IdUtils;
import app.base.util.NetworkUtils2;
import app.common.util.StringUtils;

import com.elnoren.mobile.player.web.model.VideoSeriesExtendInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class SeriesExtendParser extends Thread {
    public final String json;
    public final VideoSeriesLoader loader;
    public final VideoSeriesLoader.SeriesListener listener;

    public SeriesExtendParser(
            VideoSeriesLoader loader, String json, VideoSeriesLoader.SeriesListener listener) {
        this.loader = loader;
        this.json = json;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            VideoSeriesExtendInfo info = new VideoSeriesExtendInfo();
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
            JSONObject extendInfo = jsonObject.optJSONObject("extraInfo");

            info.setTitle(extendInfo.optString("title"));
            info.setSeriesid(extendInfo.optString("seriesid"));
            info.setChapterId(extendInfo.optString("chapterId"));
            info.setIntroduction(extendInfo.optString("introduction"));
            info.setFrom(extendInfo.optString("from"));

            // The series id must be settled before the items are parsed, because each item copies
            // it from info.
            if (StringUtils.isBlank(info.getSeriesid())) {
                info.setSeriesid(IdUtils.seriesIdOf(json));
            }

            info.setType(jsonObject.optInt("type"));
            // optInt gives 0 for a missing key, so an absent playPosition selects the first item.
            info.setPlayPosition(jsonObject.optInt("playPosition"));

            JSONArray items = jsonObject.optJSONArray("videolist");
            // No inline list: load it from the separate item URL
            if (items == null) {
                // A blank URL, or an answer without videolist, leaves items null, and
                // parseSeriesItems then returns an empty list.
                String url = jsonObject.optString("videoItemUrl");
                if (!StringUtils.isBlank(url)) {
                    // This fetch runs synchronously on the worker thread, before any delivery is
                    // posted.
                    String body = NetworkUtils2.get(url, false);
                    items = NBSJSONObjectInstrumentation.init(body).optJSONArray("videolist");
                }
            }

            List itemList = VideoSeriesLoader.parseSeriesItems(this.loader, items, info);
            // Posting moves the listener call onto the main looper.
            VideoSeriesLoader.getHandler(loader).post(new VideoSeriesExtendDelivery(this, info, itemList));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
