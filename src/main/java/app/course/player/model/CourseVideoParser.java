/*
 * Turns server JSON into player models. parseVideo fills a CourseVideo, uses parseVideoLines for
 * the cdn line list and keeps the raw JSON. parseQuizzes merges the test items from every QUIZ
 * entry of an array. parseUrl takes the url of the first entry. The Result-returning methods set
 * status 1 only after parsing succeeds; empty input or a thrown exception leaves the status unset.
 * parseVideo catches its own errors and returns whatever fields were set before the failure.
 */
package app.course.player.model;

import app.common.util.StringUtils;

import app.base.json.JsonUtils;

import com.android.common.utils.UnicodeUtil;
import com.elnoren.misavio.aphone.ui.video.VideoLineBean;
import com.elnoren.mobile.player.course.model.CourseVideo;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class CourseVideoParser {
    public static CourseVideo parseVideo(String json, String title) {
        CourseVideo courseVideo = new CourseVideo();
        try {
            // If this parse fails, control jumps to the catch, and even the title is left unset,
            // because setTitle comes later.
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
            String httpUrl = jsonObject.optString("http");
            // append a timestamp parameter to the video URL
            if (httpUrl.indexOf("?") >= 0) {
                httpUrl += "&_rd=" + System.currentTimeMillis();
            } else {
                httpUrl += "?_rd=" + System.currentTimeMillis();
            }
            courseVideo.setTitle(title);
            courseVideo.setUrl(httpUrl);
            courseVideo.setDuration(jsonObject.optInt("duration"));
            courseVideo.setOtherInfo(jsonObject.optString("otherInfo"));
            courseVideo.setObjectid(jsonObject.optString("objectid"));
            courseVideo.setJobid(jsonObject.optString("jobid"));
            courseVideo.setFastforward(jsonObject.optBoolean("fastforward"));
            courseVideo.setVbegin(jsonObject.optInt("vbegin"));
            courseVideo.setVend(jsonObject.optInt("vend"));
            courseVideo.setScreenshot(jsonObject.optString("screenshot"));

            // a missing headOffset (-2) becomes 0, an explicit 0 becomes -1
            int headOffset = jsonObject.optInt("headOffset", -2);
            // Values other than -2 and 0 pass through unchanged, so 15 stays 15. An explicit -2 in
            // the JSON is treated the same as a missing key.
            if (headOffset == -2) {
                courseVideo.setHeadOffset(0);
            } else if (headOffset == 0) {
                courseVideo.setHeadOffset(-1);
            } else {
                courseVideo.setHeadOffset(headOffset);
            }

            courseVideo.setPlayTime(jsonObject.optInt("playTime"));
            int reportInterval = jsonObject.optInt("reportTimeInterval");
            // A missing, zero or negative interval becomes 60, so 0 gives 60 and 30 stays 30.
            courseVideo.setReportTimeInterval(reportInterval > 0 ? reportInterval : 60);
            courseVideo.setReportUrl(jsonObject.optString("reportUrl"));
            courseVideo.setKnowledgeId(jsonObject.optString("knowledgeid"));
            courseVideo.setCourseId(jsonObject.optString("courseid"));
            courseVideo.setClazzId(jsonObject.optString("clazzId"));
            courseVideo.setMid(jsonObject.optString("mid"));
            courseVideo.setInitDataUrl(jsonObject.optString("initDataUrl"));
            // Gets null when cdn is absent or empty. A non-object element makes it throw, which
            // skips setJsonStr below.
            courseVideo.setVideoLines(parseVideoLines(jsonObject.optJSONArray("cdn")));
            courseVideo.setJsonStr(json);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return courseVideo;
    }

    public static Result parseQuizzes(String json) {
        Result result = new Result();
        // Empty input returns early, leaving both data and status unset.
        if (StringUtils.isEmpty(json)) {
            return result;
        }
        try {
            JSONArray jsonArray = NBSJSONArrayInstrumentation.init(json);
            ArrayList allList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                String style = jsonObject.optString("style");
                if ("QUIZ".equals(style)) {
                    // Each QUIZ entry carries its items as a JSON string under "datas",
                    // deserialized with the TestItemListLoader type. Items are appended in array
                    // order, and entries of any other style are skipped.
                    ArrayList testItemList = (ArrayList) JsonUtils
                            .fromJson(jsonObject.optString("datas")
                                    , new TestItemListLoader().getType());
                    allList.addAll(testItemList);
                }
            }
            // Status becomes 1 even when no entry was a QUIZ, in which case the data is an empty
            // list.
            result.setData(allList);
            result.setStatus(1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Result parseUrl(String json) {
        Result result = new Result();
        if (StringUtils.isBlank(json)) {
            return result;
        }
        try {
            JSONArray jsonArray = NBSJSONArrayInstrumentation.init(json);
            // Only the first element is read. An empty array leaves the status unset and the data
            // null.
            if (jsonArray.length() > 0) {
                JSONObject jsonObject = jsonArray.optJSONObject(0);
                // A missing "url" key gives an empty string while the status is still set to 1.
                String url = jsonObject.optString("url");
                result.setStatus(1);
                result.setData(url);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns null rather than an empty list for a null or empty array. networkType and resolution
     * default to -1 when absent, and getJSONObject throws JSONException for a non-object element.
     */
    public static List<VideoLineBean> parseVideoLines(JSONArray jsonArray) throws JSONException {
        List<VideoLineBean> videoLineBeans = null;
        if (jsonArray != null && jsonArray.length() != 0) {
            videoLineBeans = new ArrayList<VideoLineBean>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                VideoLineBean lineBean = new VideoLineBean();
                lineBean.setNetworkType(obj.optInt("networkType", -1));
                lineBean.setResolution(obj.optInt("resolution", -1));
                String lineName = obj.optString("name");
                // Names starting with "/u" go through UnicodeUtil. If decoding throws, the raw
                // name is kept.
                if (lineName.startsWith("/u")) {
                    try {
                        lineName = UnicodeUtil.decodeUnicode(lineName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                lineBean.setLineName(lineName);
                lineBean.setLineUrl(obj.optString("url"));
                lineBean.setLine(obj.optString("line"));
                lineBean.setPx(obj.optString("px"));
                videoLineBeans.add(lineBean);
            }
        }
        return videoLineBeans;
    }
}
