/*
 * Runnable that sets the panel's content view to GONE when it runs.
 */
package app.misavio.listener;

import android.view.View;

public class HideViewRunnable implements Runnable {
    public final CourseChapterPanel host;

    public HideViewRunnable(CourseChapterPanel host) {
        this.host = host;
    }

    @Override
    public void run() {
        CourseChapterPanel.getContentView(host).setVisibility(View.GONE);
    }
}
