package com.selnevio.core.views.drawingBoard;

import android.content.Context;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.Map;

import app.ui.drawingboard.ScaleSketchDismissListener;
import app.ui.drawingboard.ScaleSketchSaveListener;

/**
 * The drawing board's frame: it holds the board, whose text element is being typed, and a popup
 * that saves the element (the record listener gets it) or closes.
 */
public class ScaleSketchView extends FrameLayout {
    private final SketchBoard sketchBoard;
    private PopupWindow popup;
    private RecordListener recordListener;

    public ScaleSketchView(Context context) {
        super(context);
        sketchBoard = new SketchBoard(context);
        addView(sketchBoard);
    }

    public static PopupWindow getPopup(ScaleSketchView view) {
        return view.popup;
    }

    public static SketchBoard getSketchBoard(ScaleSketchView view) {
        return view.sketchBoard;
    }

    public static RecordListener getRecordListener(ScaleSketchView view) {
        return view.recordListener;
    }

    public void setRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    /** Shows the save and close choice over the board. */
    public void showPopup() {
        LinearLayout choices = new LinearLayout(getContext());
        Button save = new Button(getContext());
        save.setText("保存");
        save.setOnClickListener(new ScaleSketchSaveListener(this));
        choices.addView(save);
        Button close = new Button(getContext());
        close.setText("取消");
        close.setOnClickListener(new ScaleSketchDismissListener(this));
        choices.addView(close);
        popup = new PopupWindow(choices, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popup.showAtLocation(this, android.view.Gravity.CENTER, 0, 0);
    }

    /** The drawing surface, with the text element being typed, if any. */
    public static class SketchBoard extends FrameLayout {
        private TextEditorView currentActiveTextEditorView;

        public SketchBoard(Context context) {
            super(context);
        }

        public TextEditorView getCurrentActiveTextEditorView() {
            return currentActiveTextEditorView;
        }

        public void setCurrentActiveTextEditorView(TextEditorView view) {
            if (view != null) {
                addView(view);
            }
            currentActiveTextEditorView = view;
        }

        /** The typed text stays on the board; its editor closes. */
        public void finishTextEditing() {
            if (currentActiveTextEditorView != null) {
                TextEditorView.getEditText(currentActiveTextEditorView).setEnabled(false);
                TextEditorView.setShowing(currentActiveTextEditorView, false);
            }
        }
    }

    public interface RecordListener {
        void onRecord(Map record);
    }
}
