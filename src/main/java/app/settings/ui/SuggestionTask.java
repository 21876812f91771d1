/*
 * Background task that posts feedback as a form and maps the outcome to a status code. It expects
 * the puid at index 0 and the text at index 1.
 */
package app.settings.ui;

import app.protect.network.ServerUrlInterceptor;

import com.fanzhou.task.MyAsyncTask;

import org.json.JSONObject;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends feedback (puid, text): 1 taken, 0 refused, 2 empty text, 3 no answer.
 */
public class SuggestionTask extends MyAsyncTask<String, Void, Integer> {
    public static final String URL = "http://learn.studyapp.example/apis/feedback/submit";

    @Override
    public Integer doInBackground(String... params) {
        // Null or empty text returns 2 before any network call.
        if (params[1] == null || params[1].isEmpty()) {
            return 2;
        }
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ServerUrlInterceptor()).build();
        // A null puid is sent as an empty field.
        Request request = new Request.Builder().url(URL)
                .post(new FormBody.Builder().add("puid", params[0] == null ? "" : params[0]).add("content", params[1]).build())
                .build();
        try (Response response = client.newCall(request).execute()) {
            // Only a JSON result field equal to 1 counts as taken; any other value or a missing
            // field gives 0.
            return new JSONObject(response.body().string()).optInt("result") == 1 ? 1 : 0;
        } catch (Exception e) {
            // Network errors and replies that are not JSON give 3.
            return 3;
        }
    }
}
