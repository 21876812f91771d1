/*
 * Hides the soft keyboard for the focused view as soon as the note list leaves the idle scroll
 * state, but only while the fragment's base helper is set.
 */
package app.filepicker.ui;

import app.protect.input.InputMethodHelper;

import android.widget.AbsListView;

public class ScrollHideKeyboardListener implements AbsListView.OnScrollListener {
    public final NoteListFragment host;

    public ScrollHideKeyboardListener(NoteListFragment noteListFragment) {
        host = noteListFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (NoteListFragment.getBaseHelper(host) != null) {
            // State 0 is AbsListView's idle state, so the keyboard hides on touch scrolling and
            // flinging, but not when scrolling stops.
            if (scrollState != 0) {
                InputMethodHelper.hideSoftInput(host.getActivity().getCurrentFocus());
            }
        }
    }

    /**
     * Position updates are not needed for this and are ignored.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
