package app.editor.support;

import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.core.feature.image.ImageCache;
import app.editor.html.JsBridge;

import com.elnoren.mobile.editor.bean.EditorData;
import com.elnoren.mobile.note.NoteImage;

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
    private final Context context;

    public interface Callback {
        void onSuccess(String htmlContent, List<String> images);

        void onFailure();
    }

    private SyncTaskRunner(Context context) {
        mainHandler = new Handler(context.getMainLooper());
        this.context = context;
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

    /**
     * The HTML to send for the editor's data: each local picture that has been uploaded points at
     * its address instead of the file. Null when the data holds no content.
     */
    public String buildContent(EditorData data) {
        String content = data.getContent();
        if (content == null) {
            return null;
        }
        Matcher matcher = IMAGE.matcher(content);
        StringBuffer built = new StringBuffer();
        while (matcher.find()) {
            String src = matcher.group(1);
            String url = null;
            if (src.startsWith("file://")) {
                NoteImage image = ImageCache.getInstance(context).findByLocalPath(Uri.parse(src).getPath());
                url = image == null ? null : image.getImgUrl();
            }
            String tag = matcher.group();
            if (!TextUtils.isEmpty(url)) {
                tag = tag.replace(src, url);
            }
            matcher.appendReplacement(built, Matcher.quoteReplacement(tag));
        }
        matcher.appendTail(built);
        return built.toString();
    }

    /** Keeps the editor's content as the draft of that id (null: the editor's own draft). */
    public void saveContent(String id, String content) {
        String key = id == null ? JsBridge.CONTENT_PREF_KEY : JsBridge.CONTENT_PREF_KEY + "_" + id;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, content).apply();
    }
}
