/*
 * Builds one horizontal row holding three buttons, created in label order. Each button gets its
 * own listener object, built with this view. The caller's handler lives in the public
 * recordClickListener field, set through setOnRecordClickListener, and stays null until then.
 */
package com.elnoren.libhtmleditor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.editor.chapter.RecordFloatFirstClickListener;
import app.editor.chapter.RecordFloatSecondClickListener;
import app.editor.chapter.RecordFloatThirdClickListener;

/**
 * The HTML editor's floating recorder: three buttons (in the order of the editor's record bar:
 * recognize, mark, end) whose taps go to its record listener.
 */
public class RecordFloatView extends FrameLayout {
    public OnRecordClickListener recordClickListener;
    /**
     * Ordered left to right as they sit in the row.
     */
    public final Button firstButton, secondButton, thirdButton;

    public RecordFloatView(Context context) {
        this(context, null);
    }

    public RecordFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A LinearLayout is horizontal by default, so the buttons sit side by side in the order
        // they are added.
        LinearLayout row = new LinearLayout(context);
        addView(row);
        firstButton = addButton(row, "识别");
        secondButton = addButton(row, "标记");
        thirdButton = addButton(row, "结束");
        firstButton.setOnClickListener(new RecordFloatFirstClickListener(this));
        secondButton.setOnClickListener(new RecordFloatSecondClickListener(this));
        thirdButton.setOnClickListener(new RecordFloatThirdClickListener(this));
    }

    /**
     * Creates the button with the row's context and appends it to the row, so the order of calls
     * fixes the left-to-right order.
     */
    private static Button addButton(LinearLayout row, String label) {
        Button button = new Button(row.getContext());
        button.setText(label);
        row.addView(button);
        return button;
    }

    public void setOnRecordClickListener(OnRecordClickListener listener) {
        recordClickListener = listener;
    }

    /**
     * Has one method per button, named by its position in the row rather than by its label.
     */
    public interface OnRecordClickListener {
        void onFirstButtonClick();

        void onSecondButtonClick();

        void onThirdButtonClick();
    }
}
