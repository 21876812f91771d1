/*
 * Posts go out on one background thread, one at a time and in the order they were asked for.
 * Callers return at once, and a failed post is only logged: nothing is retried and nothing is
 * reported back.
 */
package lib.reader.epub;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.util.Log;
import app.protect.network.ServerUrlInterceptor;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Sends a book's reading time and marks to the reader server, in the background. */
public class SyncManager {

    private static final String BASE = "https://reader.example/api/reader/";
    private static SyncManager instance;

    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ServerUrlInterceptor()).build();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * A single instance is shared, so every caller's posts wait in the same queue. The first call
     * creates it, and context is not used.
     */
    public static synchronized SyncManager getInstance(Context context) {
        if (instance == null) {
            instance = new SyncManager();
        }
        return instance;
    }

    /** The reading time; empty when nothing was read yet. */
    public void sync(String bookId, String readTime) {
        post("sync", new FormBody.Builder().add("bookId", bookId).add("readTime", readTime).build());
    }

    /** The book's marks of one kind ("bookmarks" or "pagemarks"), as JSON. */
    public void syncMarks(String bookId, String kind, List<?> marks) {
        // An empty list is still sent, as [], rather than left out.
        post("marks", new FormBody.Builder().add("bookId", bookId).add("kind", kind).add("marks", new Gson().toJson(marks)).build());
    }

    private void post(final String path, final FormBody body) {
        // The body is built on the caller's thread but sent later on the executor. The
        // try-with-resources closes each response so its connection can be reused.
        executor.execute(() -> {
            try (Response response = client.newCall(new Request.Builder().url(BASE + path).post(body).build()).execute()) {
                // A non-2xx answer gets only a log line with the path and code.
                if (!response.isSuccessful()) {
                    Log.e("SyncManager", path + ": HTTP " + response.code());
                }
            } catch (IOException e) {
                Log.e("SyncManager", path + ": " + e);
            }
        });
    }
}
