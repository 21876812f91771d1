package com.selnevio.garvotor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnevio.garvotor.R;

import app.core.util.ImageUtils;

/**
 * Draws on an image of the recorder editor (extras Image_Bg: its file, itemId; request 1180): a
 * finger's strokes go onto a copy of the picture, 完成 keeps it as a new file and hands back
 * itemId and savePath. The drawing board's pens, text and audio (DrawNoteModelImpl) stay out.
 */
public class DrawNoteActivity extends Activity {
    private Bitmap drawing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap picture = BitmapFactory.decodeFile(getIntent().getStringExtra("Image_Bg"));
        drawing = picture != null ? picture.copy(Bitmap.Config.ARGB_8888, true)
                : Bitmap.createBitmap(720, 960, Bitmap.Config.ARGB_8888);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView done = new TextView(this);
        done.setId(R.id.draw_note_done);
        done.setText(R.string.p15_recorder_finish);
        done.setPadding(32, 24, 32, 24);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = ImageUtils.saveBitmap(drawing, 100);
                if (path != null) {
                    setResult(RESULT_OK, new Intent().putExtra("itemId", getIntent().getStringExtra("itemId"))
                            .putExtra("savePath", path));
                }
                finish();
            }
        });
        layout.addView(done);
        layout.addView(new StrokeView(this), new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(layout);
    }

    /** The picture, on which each move of a finger draws a line. */
    private class StrokeView extends View {
        private final Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float lastX, lastY;

        StrokeView(Context context) {
            super(context);
            setId(R.id.draw_note_board);
            pen.setColor(Color.RED);
            pen.setStrokeWidth(6);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX() * drawing.getWidth() / Math.max(getWidth(), 1);
            float y = event.getY() * drawing.getHeight() / Math.max(getHeight(), 1);
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                new Canvas(drawing).drawLine(lastX, lastY, x, y, pen);
                invalidate();
            }
            lastX = x;
            lastY = y;
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(drawing, null, new android.graphics.Rect(0, 0, getWidth(), getHeight()), null);
        }
    }
}
