/*
 * Background task that fetches favourites for a puid, reports their titles through progress
 * updates, then returns the total and the number received.
 */
package app.settings.ui;

import app.protect.network.ServerUrlInterceptor;
import app.study.main.model.FavoriteResult;

import com.fanzhou.task.MyAsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads the first page of the user's favourites, handing on each title as it is read.
 */
public class FavoriteListTask extends MyAsyncTask<String, Object, FavoriteResult> {
    public static final String URL = "http://learn.studyapp.example/apis/favorite/list";
    /**
     * Page size sent as the limit query parameter.
     */
    private final int limit;

    public FavoriteListTask(int limit) {
        this.limit = limit;
    }

    @Override
    public FavoriteResult doInBackground(String... params) {
        // A null puid is sent as an empty value rather than failing.
        HttpUrl url = HttpUrl.parse(URL).newBuilder().addQueryParameter("puid", params[0] == null ? "" : params[0])
                .addQueryParameter("limit", String.valueOf(limit)).build();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ServerUrlInterceptor()).build();
        // Try-with-resources closes the response whether parsing succeeds or not.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            JSONObject json = new JSONObject(response.body().string());
            JSONArray list = json.optJSONArray("list");
            // A missing list counts as zero items.
            int count = list == null ? 0 : list.length();
            for (int i = 0; i < count; i++) {
                publishProgress(list.getJSONObject(i).optString("title"));
            }
            // Example: if the server reports total 25 and returns 10 items, the result holds 25
            // and 10; a missing total gives 0.
            return new FavoriteResult(json.optInt("total"), count);
        } catch (Exception e) {
            // Any failure returns zero and zero, though titles published before it were already
            // sent.
            return new FavoriteResult(0, 0);
        }
    }
}
