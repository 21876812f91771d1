package app.editor.support;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.main.mobile.common.ThreadPools;

/**
 * Turns the editor's HTML into the text that is sent, with the addresses of the images it shows.
 * The work runs in the background; the callback answers on the main thread.
 */
public class SyncTaskRunner {
    private static final Pattern IMAGE = Pattern.compile("<img\\b[^>]*?\\bsrc\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);
    private static SyncTaskRunner instance;

    private final Handler mainHandler;

    public interface Callback {
        void onSuccess(String htmlContent, List<String> images);

        void onFailure();
    }

    private SyncTaskRunner(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    public static synchronized SyncTaskRunner getInstance(Context context) {
        if (instance == null) {
            instance = new SyncTaskRunner(context.getApplicationContext());
        }
        return instance;
    }

    public void execute(final String content, final Callback callback) {
        ThreadPools.getExecutor().execute(() -> {
            if (content == null) {
                mainHandler.post(callback::onFailure);
                return;
            }
            List<String> images = new ArrayList<>();
            Matcher matcher = IMAGE.matcher(content);
            while (matcher.find()) {
                images.add(matcher.group(1));
            }
            mainHandler.post(() -> callback.onSuccess(content, images));
        });
    }
}
