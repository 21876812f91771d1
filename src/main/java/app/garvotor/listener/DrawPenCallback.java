/*
 * When a stroke finishes, asks the presenter to scale the drawn bitmap to a width of 74 dp.
 */
package app.garvotor.listener;

import android.graphics.Bitmap;

import com.selnevio.core.views.handWriting.DrawPenView;
import com.selnevio.garvotor.activity.DrawNoteActivity;

public class DrawPenCallback implements DrawPenView.OnDrawFinishListener {

    public final DrawNoteActivity activity;

    public DrawPenCallback(DrawNoteActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDrawFinished(Bitmap bitmap) {
        // Converts 74 dp to pixels. At density 3.0 that is 222, and the int cast drops any
        // fraction.
        int width = (int) (activity.getResources().getDisplayMetrics().density * 74.0);
        activity.presenter.scaleBitmap(activity, bitmap, width);
    }
}
