package com.selnevio.garvotor.activity.view;

/**
 * A note's detail screen, as its presenters see it.
 */
public interface INoteDetailView {
    /** What the editor's bottom shows: the keyboard, the font panel, or the panel over the keyboard. */
    enum DrawType {
        SHOW_SOFT_KEYBOARD, SHOW_FONT_PANEL, SHOW_FONT_PANEL_OVER_KEYBOARD
    }
}
