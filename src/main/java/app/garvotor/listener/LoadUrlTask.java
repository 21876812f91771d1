/*
 * Loads a fixed URL into the note detail screen's web view when run. The web view is looked up at
 * run time, not at construction.
 */
package app.garvotor.listener;

import com.selnevio.garvotor.activity.NoteDetailActivity;

/**
 * webview 加载任务
 */
public class LoadUrlTask implements Runnable {

    public final NoteDetailActivity activity;

    public final String url;

    public LoadUrlTask(NoteDetailActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        NoteDetailActivity.getWebView(activity).loadUrl(url);
    }

}
