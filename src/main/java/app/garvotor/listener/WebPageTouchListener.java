/*
 * Starts a text selection check after each touch on the web page. When the finger lifts, it posts
 * a SelectionTextFetcher with a 500 ms delay.
 */
package app.garvotor.listener;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.selnevio.garvotor.activity.WebPageActivity;

public class WebPageTouchListener implements View.OnTouchListener {
    public final WebPageActivity activity;

    public WebPageTouchListener(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A Handler created with no arguments binds to the calling thread's looper, which is
            // the UI thread for touch events, so the fetch runs there.
            final Handler handler = new Handler();
            handler.postDelayed(new SelectionTextFetcher(this), 500L);
        }
        // Returning false leaves the event unconsumed, so the WebView still handles the touch,
        // including its own text selection.
        return false;
    }
}
