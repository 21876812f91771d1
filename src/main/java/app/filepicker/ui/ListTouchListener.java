package app.filepicker.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the folder list puts the keyboard away.
 */
public class ListTouchListener implements View.OnTouchListener {
    public final MoveNoteFolderFragment fragment;

    public ListTouchListener(MoveNoteFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        MoveNoteFolderFragment.hideKeyboard(fragment);
        return false;
    }
}
