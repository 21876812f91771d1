/*
 * Builds a JSON request whose videoItemUrl is ApiConfig.BASE_URL plus a path and the caller's
 * query, then starts a player activity with it as a string extra. Each public method only chooses
 * the path and the player class; openCourseVideo also adds an extraInfo object with a title.
 */
package app.lib.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.config.ApiConfig;

import com.elnoren.mobile.player.web.WebVideoPlayerActivity;
import com.elnoren.mobile.player.web.WebVideoPlayerExtendActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the series players for a query of ids (videoId, seriesId, audioId, ...): the player loads
 * the list from the matching video-list address.
 */
public class VideoNavigator {

    public static void openCourseVideo(Context context, String query) {
        JSONObject extraInfo = new JSONObject();
        // Prefixing "?" lets Uri read the bare query; a missing seriesName gives null, and putting
        // null removes the key, leaving extraInfo empty.
        put(extraInfo, "title", Uri.parse("?" + query).getQueryParameter("seriesName"));
        JSONObject json = series("video/series", query);
        put(json, "extraInfo", extraInfo);
        open(context, WebVideoPlayerExtendActivity.class, json);
    }

    public static void openSeriesVideo(Context context, String query) {
        open(context, WebVideoPlayerActivity.class, series("video/series", query));
    }

    /**
     * Same path and player as openSeriesVideo.
     */
    public static void openVideo(Context context, String query) {
        open(context, WebVideoPlayerActivity.class, series("video/series", query));
    }

    public static void openLiveVideo(Context context, String query) {
        open(context, WebVideoPlayerActivity.class, series("video/live", query));
    }

    public static void openAudio(Context context, String query) {
        open(context, WebVideoPlayerActivity.class, series("audio/series", query));
    }

    public static void openAudioSeries(Context context, String query) {
        // Same path and player as openAudio.
        open(context, WebVideoPlayerActivity.class, series("audio/series", query));
    }

    private static JSONObject series(String path, String query) {
        JSONObject json = new JSONObject();
        // Example: path "video/series" and query "videoId=7" give BASE_URL +
        // "video/series?videoId=7"; the query is appended as given, without encoding.
        put(json, "videoItemUrl", ApiConfig.BASE_URL + path + "?" + query);
        return json;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // Turns the checked JSONException into an unchecked one, so callers need no try block.
            throw new IllegalArgumentException(e);
        }
    }

    private static void open(Context context, Class<?> screen, JSONObject json) {
        Intent intent = new Intent(context, screen);
        intent.putExtra(WebVideoPlayerActivity.EXTRA_JSON, json.toString());
        // Needed when the context is not an Activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
