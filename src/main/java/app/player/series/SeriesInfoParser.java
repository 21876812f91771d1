/*
 * Background thread that builds a VideoSeriesInfo and its video items from a top-level JSON
 * object, then posts them to the loader's main-thread handler for delivery to the listener. The
 * video list is read inline or fetched from a separate URL. Any exception is printed and nothing
 * is delivered.
 */
package app.player.series;

import common.util.IdUtils;
import app.base.util.NetworkUtils2;
import app.common.util.StringUtils;

import com.elnoren.mobile.player.web.model.VideoSeriesInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class SeriesInfoParser extends Thread {

    public final String json;
    public final VideoSeriesLoader.SeriesListener listener;
    public final VideoSeriesLoader loader;

    public SeriesInfoParser(VideoSeriesLoader loader,
                            String json, VideoSeriesLoader.SeriesListener listener) {
        this.loader = loader;
        this.json = json;
        this.listener = listener;
    }

    @Override
    public void run() {

        try {
            VideoSeriesInfo info = new VideoSeriesInfo();
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);

            info.setTitle(jsonObject.optString("title"));
            info.setSeriesid(jsonObject.optString("seriesid"));


            // The series id must be settled before the items are parsed, because each item copies
            // it from info.
            if (StringUtils.isBlank(info.getSeriesid())) {
                info.setSeriesid(IdUtils.seriesIdOf(json));
            }

            // Only the value 1 enables downloading; a missing key or any other number gives false.
            info.setCanDownLoad(jsonObject.optInt("candownload") == 1);

            // optInt gives 0 for a missing key, so an absent playPosition selects the first item.
            info.setPlayPosition(jsonObject.optInt("playPosition"));

            info.setIntroduction(jsonObject.optString("introduction"));

            JSONArray array = jsonObject.optJSONArray("videolist");

            // No inline list: load it from the separate item URL
            if (array == null) {
                // A blank URL, or an answer without videolist, leaves array null, and
                // parseSeriesItems then returns an empty list.
                String url = jsonObject.optString("videoItemUrl");
                if (!StringUtils.isBlank(url)) {
                    // This fetch runs synchronously on the worker thread, before any delivery is
                    // posted.
                    String responseBody = NetworkUtils2.get(url, false);
                    array = NBSJSONObjectInstrumentation.init(responseBody)
                            .optJSONArray("videolist");
                }
            }

            List items = VideoSeriesLoader.parseSeriesItems(this.loader, array, info);

            // Posting moves the listener call onto the main looper.
            VideoSeriesLoader.getHandler(loader).post(new VideoSeriesInfoDelivery(this, info, items));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
