/*
 * Touch handler that starts a drag through the editor adapter's item listener without checking the
 * event's action. onStartDrag is called for every event of a gesture, down, move and up alike.
 * Returning true keeps the view's own touch and click handling from running.
 */
package app.resource.ui;

import android.view.MotionEvent;
import android.view.View;

import com.elnoren.mobile.resource.ResSubjectEditorAdapter;

public class SubjectTouchListener implements View.OnTouchListener {
    public final ResSubjectEditorAdapter adapter;
    public final ResSubjectEditorAdapter.OnSubjectListener listener;

    public SubjectTouchListener(ResSubjectEditorAdapter adapter, ResSubjectEditorAdapter.OnSubjectListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (ResSubjectEditorAdapter.getItemListener(adapter) != null) {
            ResSubjectEditorAdapter.getItemListener(adapter).onStartDrag(listener);
            return true;
        }
        return false;
    }
}
