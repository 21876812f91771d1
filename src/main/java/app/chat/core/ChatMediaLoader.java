/*
 * Keeps one MutableLiveData per message id: fileOf creates it on first request, and load fills it
 * from a two-thread pool with the cached file, or with null on failure. upload returns a new
 * LiveData on each call. On success it stores the server's "url" in the image body and then posts
 * the local file. getInstance builds a new loader when the context's cache folder differs, and the
 * new loader starts with an empty map of ids.
 */
package app.chat.core;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.net.Uri;

import com.google.gson.JsonParser;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.protect.network.ServerUrlInterceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Fetches the media of chat messages into the cache and sends the images being sent to the IM
 * service's file store. Each message id has one live file: the file once there, or null when the
 * transfer failed.
 */
public class ChatMediaLoader {

    /**
     * Read and replaced only inside the synchronized getInstance.
     */
    private static ChatMediaLoader instance;

    private final File cacheDir;
    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ServerUrlInterceptor()).build();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Map<String, MutableLiveData<File>> files = new HashMap<>();

    public static synchronized ChatMediaLoader getInstance(Context context) {
        File dir = new File(context.getCacheDir(), "chat");
        // A different cache path gives a new loader; tasks already queued on the old loader still
        // post to the LiveData they hold.
        if (instance == null || !instance.cacheDir.equals(dir)) {
            instance = new ChatMediaLoader(dir);
        }
        return instance;
    }

    private ChatMediaLoader(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * Synchronized so that callers on different threads get the same object for the same id.
     */
    public synchronized LiveData<File> fileOf(String msgId) {
        MutableLiveData<File> data = files.get(msgId);
        if (data == null) {
            data = new MutableLiveData<>();
            files.put(msgId, data);
        }
        return data;
    }

    /** Downloads the message's media to the cache. */
    public void load(final Uri uri, final String msgId) {
        // Going through fileOf means that observers who asked for this id earlier receive this
        // download's result.
        final MutableLiveData<File> data = (MutableLiveData<File>) fileOf(msgId);
        executor.execute(() -> {
            // Id and last path segment are joined, so id m1 and a URL ending in a.jpg give
            // m1-a.jpg; a repeat download overwrites that file.
            File file = new File(cacheDir, msgId + "-" + uri.getLastPathSegment());
            try (Response response = client.newCall(new Request.Builder().url(uri.toString()).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                // The folder is created only after a successful answer.
                cacheDir.mkdirs();
                try (InputStream in = response.body().byteStream()) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                data.postValue(file);
            } catch (IOException e) {
                // postValue is used because this runs on a pool thread; null tells observers that
                // the transfer failed.
                data.postValue(null);
            }
        });
    }

    /** Sends the image message's file to the file store and gives the body its address there. */
    public LiveData<File> upload(final EMMessage message) {
        final MutableLiveData<File> data = new MutableLiveData<>();
        // The cast runs on the caller's thread, so a message without an image body throws here.
        final EMImageMessageBody body = (EMImageMessageBody) message.getBody();
        executor.execute(() -> {
            File file = new File(body.getLocalUrl());
            Request request = new Request.Builder().url("https://im.example/chatfiles/" + message.getMsgId() + "-" + file.getName())
                    .post(RequestBody.create(MediaType.parse("application/octet-stream"), file)).build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                // The remote URL is set on the body before the file is posted, so an observer that
                // sees the file can read the URL.
                body.setRemoteUrl(new JsonParser().parse(response.body().string()).getAsJsonObject().get("url").getAsString());
                data.postValue(file);
            } catch (IOException e) {
                data.postValue(null);
            }
        });
        // Returned at once; its value arrives later from the pool.
        return data;
    }
}
