/*
 * Dismisses a popup when a touch falls outside its width-by-height area and consumes that touch;
 * touches inside fall through.
 */
package app.filepicker.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A touch outside the menu (width by height) closes it.
 */
public class PopupTouchInterceptor implements View.OnTouchListener {
    public final NoteListFragment owner;
    public final int width;
    public final int height;
    public final PopupWindow popup;

    public PopupTouchInterceptor(NoteListFragment owner, int width, int height, PopupWindow popup) {
        this.owner = owner;
        this.width = width;
        this.height = height;
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Coordinates are relative to the touched view: with width 200 and height 100, a touch at
        // (210, 50) or (-1, 20) closes the popup, and ACTION_OUTSIDE closes it regardless of
        // coordinates.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE || x < 0 || y < 0 || x > width || y > height) {
            popup.dismiss();
            return true;
        }
        return false;
    }
}
