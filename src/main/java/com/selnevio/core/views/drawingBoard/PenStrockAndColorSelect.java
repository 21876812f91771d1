/*
 * Builds a horizontal row of equal-width colour swatches, one for each entry of COLORS and tagged
 * with its index, followed by a close text with id 32, all sharing one click listener. show()
 * records the starting pen as both the current and the initial selection. The static accessors let
 * outside code read the initial selection and the listener and write the current selection.
 */
package com.selnevio.core.views.drawingBoard;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.drawingboard.PenSelectClickListener;

/**
 * The pen panel: one option a pen, tagged with its index, and a close button (id 32), which puts
 * back the selection the panel opened with.
 */
public class PenStrockAndColorSelect extends LinearLayout {
    /**
     * A swatch's tag is its index in this array, so reordering the array changes which colour each
     * index means.
     */
    public static final int[] COLORS = {Color.BLACK, Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW, Color.MAGENTA};

    private int selection;
    private int initialSelection;
    private SelectListener selectListener;

    public PenStrockAndColorSelect(Context context) {
        super(context);
        PenSelectClickListener listener = new PenSelectClickListener(this);
        for (int i = 0; i < COLORS.length; i++) {
            View option = new View(context);
            option.setBackgroundColor(COLORS[i]);
            option.setTag(i);
            option.setOnClickListener(listener);
            // Width 0 with weight 1 shares the row equally among the swatches; the height is 96
            // raw pixels.
            addView(option, new LayoutParams(0, 96, 1));
        }
        TextView close = new TextView(context);
        // Swatches have no id set, so the id 32 is what tells the close view apart from them.
        close.setId(32);
        close.setText("×");
        close.setOnClickListener(listener);
        addView(close);
    }

    public static void applySelection(PenStrockAndColorSelect select, int selection) {
        select.selection = selection;
    }

    public static int getInitialSelection(PenStrockAndColorSelect select) {
        return select.initialSelection;
    }

    public static SelectListener getSelectListener(PenStrockAndColorSelect select) {
        return select.selectListener;
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /** Opens the panel on the given pen. */
    public void show(int selection) {
        this.selection = selection;
        // The starting pen is kept separately so that it can still be read after the selection
        // changes.
        initialSelection = selection;
        setVisibility(VISIBLE);
    }

    public int getSelection() {
        return selection;
    }

    public interface SelectListener {
        void onSelectionChanged(PenStrockAndColorSelect select);

        void onClosed(PenStrockAndColorSelect select);
    }
}
