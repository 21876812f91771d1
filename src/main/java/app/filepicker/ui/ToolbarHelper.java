/*
 * Wires a touch listener onto a toolbar view; onToolbarTouched then hides the soft keyboard for
 * whichever view of that window holds focus.
 */
package app.filepicker.ui;

import android.view.View;

import app.protect.input.InputMethodHelper;

/**
 * A touch on a page's toolbar puts the keyboard away (ToolbarTouchListener).
 */
public class ToolbarHelper {
    private final View toolbar;

    public ToolbarHelper(View toolbar) {
        this.toolbar = toolbar;
        toolbar.setOnTouchListener(new ToolbarTouchListener(this));
    }

    public static void onToolbarTouched(ToolbarHelper helper) {
        // With nothing focused, nothing is hidden.
        View focus = helper.toolbar.getRootView().findFocus();
        if (focus != null) {
            InputMethodHelper.hideSoftInput(focus);
        }
    }
}
