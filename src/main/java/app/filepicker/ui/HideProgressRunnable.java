/*
 * Hides the compress activity's loading view. ProgressUpdateThread posts this to the UI handler
 * and reaches the activity through its own field.
 */
package app.filepicker.ui;

import android.view.View;

import com.elnoren.mobile.note.ui.CompressActivity;

public class HideProgressRunnable implements Runnable {
    public final ProgressUpdateThread thread;

    public HideProgressRunnable(ProgressUpdateThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        CompressActivity.getLoadingView(this.thread.activity).setVisibility(View.GONE);
    }
}
