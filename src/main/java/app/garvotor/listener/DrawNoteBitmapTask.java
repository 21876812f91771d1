/*
 * Feeds a bitmap into the drawing screen: the model turns it into a parameter map, the presenter
 * handles that map together with the bitmap, and the canvas view is then updated and its canvas
 * code set to 1.
 */
package app.garvotor.listener;

import android.graphics.Bitmap;

import com.selnevio.garvotor.activity.DrawNoteActivity;

import java.util.Map;

public class DrawNoteBitmapTask implements Runnable {

    private final DrawNoteActivity activity;
    private final Bitmap bitmap;

    public DrawNoteBitmapTask(DrawNoteActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        Map param = activity.model.createBitmapParams(bitmap);
        activity.presenter.handleBitmap(activity, param, bitmap);
        DrawNoteActivity.getCanvasView(activity).update();
        DrawNoteActivity.getCanvasView(activity).setCanvasCode(1);
    }
}
