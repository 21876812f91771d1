/*
 * On a touch down it puts the class group screen into the mode for adding a new group: it sets a
 * fresh group with id -1 as the one being edited, redraws the list, shows the input row and brings
 * up the keyboard on the text field.
 */
package app.misavio.listener;

import android.view.MotionEvent;
import android.view.View;

import com.elnoren.mobile.misavio.TaskGroup;

import app.base.util.ImageLoader;

public class TaskGroupTouchListener implements View.OnTouchListener {
    public final ClassGroupFragment fragment;

    public TaskGroupTouchListener(ClassGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new group with id -1 is used, rather than an existing one, so no existing group is
            // marked as the one being edited.
            TaskGroup group = new TaskGroup();
            group.setId(-1L);
            ClassGroupFragment.setEditingGroup(fragment, group);
            // Redraws after the editing group changes so rows rebind against it.
            ClassGroupFragment.getAdapter(fragment).notifyDataSetChanged();
            ClassGroupFragment.getInputLayout(fragment).setVisibility(View.VISIBLE);
            ClassGroupFragment.getEditText(fragment).setCursorVisible(true);
            // Moves the cursor to the end of any existing text before focusing.
            ClassGroupFragment.getEditText(fragment).setSelection(ClassGroupFragment.getEditText(fragment).length());
            ClassGroupFragment.getEditText(fragment).requestFocus();
            // Called after requestFocus because the soft keyboard attaches to the focused field.
            ImageLoader.showSoftInput(ClassGroupFragment.getContext(fragment), ClassGroupFragment.getEditText(fragment));
            ClassGroupFragment.setEditing(fragment, true);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
