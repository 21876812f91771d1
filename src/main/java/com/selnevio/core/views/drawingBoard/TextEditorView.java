/*
 * An editable text field beside an OK button, tied to a fixed element id; the focus and click
 * listeners are built with this view. The showing flag starts true and changes only through
 * setShowing. hideAfter runs a hide task once, after a delay, on a background timer thread.
 */
package com.selnevio.core.views.drawingBoard;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Timer;
import java.util.TimerTask;

import app.ui.drawingboard.TextEditorClickListener;
import app.ui.drawingboard.TextEditorFocusListener;
import app.ui.drawingboard.TextEditorHideTask;

/**
 * A text element of the drawing board while it is typed: the text and a confirm button, which
 * tells the edit listener whether the text is empty.
 */
public class TextEditorView extends LinearLayout {
    private final EditText editText;
    private final String elementId;
    private EditListener editListener;
    private boolean showing;

    public TextEditorView(Context context, String elementId) {
        super(context);
        this.elementId = elementId;
        editText = new EditText(context);
        editText.setOnFocusChangeListener(new TextEditorFocusListener(this));
        // Width 0 with weight 1 lets the field take whatever room the button leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(new TextEditorClickListener(this));
        addView(confirm);
        showing = true;
    }

    public static EditListener getEditListener(TextEditorView view) {
        return view.editListener;
    }

    public static EditText getEditText(TextEditorView view) {
        return view.editText;
    }

    public static void setShowing(TextEditorView view, boolean showing) {
        view.showing = showing;
    }

    public void setEditListener(EditListener editListener) {
        this.editListener = editListener;
    }

    public String getElementId() {
        return elementId;
    }

    public boolean isShowing() {
        return showing;
    }

    /** The editor counts as shown until the delay has passed. */
    public void hideAfter(long delay) {
        // Each call makes its own timer, and therefore its own background thread.
        final Timer timer = new Timer();
        final TimerTask hideTask = new TextEditorHideTask(this);
        // The task runs on the timer's thread, not the main thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    hideTask.run();
                } finally {
                    // Cancelling in finally ends this call's timer thread even if the hide task
                    // throws.
                    timer.cancel();
                }
            }
        }, delay);
    }

    public interface EditListener {
        void onEditConfirmed(boolean empty);
    }
}
