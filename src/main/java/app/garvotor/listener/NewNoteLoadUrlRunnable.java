/*
 * Carries a URL and, when run, loads it into the new-note activity's web view. As a Runnable it
 * can be posted to run later; WebView calls must run on the thread that owns the view.
 */
package app.garvotor.listener;

import com.selnevio.garvotor.activity.NewNoteActivity;

public class NewNoteLoadUrlRunnable implements Runnable {
    public final NewNoteActivity activity;
    public final String url;

    public NewNoteLoadUrlRunnable(NewNoteActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        NewNoteActivity.getWebView(activity).loadUrl(url);
    }
}
