/*
 * Reports a touch-down on a class row's drag handle to the adapter's OnClazzOrderListener, which
 * can then start a drag for that holder.
 */
package app.course.adapter;

import android.view.MotionEvent;
import android.view.View;

import app.course.adapter.ClazzAdapter.ClazzViewHolder;
import app.course.adapter.ClazzAdapter.OnClazzOrderListener;

public class DragTouchListener implements View.OnTouchListener {

    public final ClazzViewHolder holder;

    public DragTouchListener(ClazzViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            OnClazzOrderListener listener = ClazzAdapter.getListener(holder.adapter);
            if (listener != null) {
                listener.onDragStarted(holder);
            }
        }
        // Returning false leaves the event unconsumed, so other handling of the same touch still
        // runs.
        return false;
    }

}
