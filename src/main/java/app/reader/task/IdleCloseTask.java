/*
 * Runs on a Timer and finishes the screen showing the image view when its touch mode is 0 and it
 * has not moved at that moment. The view's context is finished only if it is an Activity.
 */
package app.reader.task;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.elnoren.reader.view.TouchImageView;

import java.util.TimerTask;

public class IdleCloseTask extends TimerTask {
    public final TouchImageView view;

    public IdleCloseTask(TouchImageView tview) {
        super();
        view = tview;
    }

    @Override
    public void run() {
        if ((TouchImageView.getTouchMode(view) == 0)
                && (!TouchImageView.isMoved(view))) {
            // close activity
            Log.d("TouchImageView", "close-Activity");

            Context context = view.getContext();

            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }
}
