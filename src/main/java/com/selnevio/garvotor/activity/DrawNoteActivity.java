package com.selnevio.garvotor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnevio.core.views.handWriting.DrawPenView;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.model.DrawNoteModelImpl;

import app.core.util.ImageUtils;
import app.drawnote.presenter.DrawNotePresenter;
import app.garvotor.listener.BaseRecorderActivity;

/**
 * Draws on an image of the recorder editor (extras Image_Bg: its file, itemId; request 1180): a
 * finger's strokes go onto a copy of the picture (the pen's board DrawPenView), 完成 keeps it as a
 * new file and hands back itemId and savePath. The synchronised draw board builds on it.
 */
public class DrawNoteActivity extends BaseRecorderActivity {
    public DrawPenView drawBoard;
    /** The canvas the pen draws on: the board itself. */
    public DrawPenView drawView;
    /** The drawing note's presenter, where the screen keeps a drawing note (the draw board). */
    public DrawNotePresenter presenter;
    /** The drawing note's model, where the screen keeps a drawing note (the draw board). */
    public DrawNoteModelImpl model;
    protected LinearLayout bar;
    protected TextView done;
    protected LinearLayout content;
    protected Dialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        bar = new LinearLayout(this);
        done = barButton(R.id.draw_note_done, R.string.note_recorder_finish);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDone();
            }
        });
        bar.addView(done);
        layout.addView(bar);
        drawBoard = new DrawPenView(this);
        drawBoard.setId(R.id.draw_note_board);
        drawView = drawBoard;
        String picture = getIntent().getStringExtra("Image_Bg");
        if (picture != null) {
            drawBoard.setBitmap(BitmapFactory.decodeFile(picture));
        }
        layout.addView(drawBoard, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        content = layout;
    }

    public static DrawPenView getCanvasView(DrawNoteActivity activity) {
        return activity.drawBoard;
    }

    /** The wait shown while the drawing is kept (保存中), where the screen shows one. */
    public static Dialog getProgressDialog(DrawNoteActivity activity) {
        return activity.progressDialog;
    }

    /** Keeps the drawing as a page of the note (the presenter's save, 保存中 while it goes). */
    public static void saveDrawing(DrawNoteActivity activity) {
        activity.presenter.setState(0);
        activity.presenter.saveNoteCover(activity, activity.drawBoard.getDrawing());
    }

    protected TextView barButton(int id, int text) {
        TextView button = new TextView(this);
        button.setId(id);
        button.setText(text);
        button.setPadding(32, 24, 32, 24);
        return button;
    }

    /** 完成: the drawing as a new file, handed back for the item it was opened for. */
    protected void onDone() {
        String path = ImageUtils.saveBitmap(drawBoard.getDrawing(), 100);
        if (path != null) {
            setResult(RESULT_OK, new Intent().putExtra("itemId", getIntent().getStringExtra("itemId"))
                    .putExtra("savePath", path));
        }
        finish();
    }
}
