package com.selnevio.core.views.handWriting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * The pen's board: each move of a finger draws a line onto the drawing (a copy of a picture, or a
 * white sheet the size of the view), shown across the whole view.
 */
public class DrawPenView extends View {
    private final Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap drawing;
    private float lastX, lastY;

    public DrawPenView(Context context) {
        super(context);
        pen.setColor(Color.RED);
        pen.setStrokeWidth(6);
    }

    /** Draws on a copy of the picture from now on. */
    public void setBitmap(Bitmap picture) {
        drawing = picture == null ? null : picture.copy(Bitmap.Config.ARGB_8888, true);
        invalidate();
    }

    /** The drawing so far; a white sheet when nothing was given to draw on. */
    public Bitmap getDrawing() {
        if (drawing == null) {
            drawing = Bitmap.createBitmap(Math.max(getWidth(), 720), Math.max(getHeight(), 960), Bitmap.Config.ARGB_8888);
            drawing.eraseColor(Color.WHITE);
        }
        return drawing;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Bitmap board = getDrawing();
        float x = event.getX() * board.getWidth() / Math.max(getWidth(), 1);
        float y = event.getY() * board.getHeight() / Math.max(getHeight(), 1);
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            new Canvas(board).drawLine(lastX, lastY, x, y, pen);
            invalidate();
        }
        lastX = x;
        lastY = y;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(getDrawing(), null, new Rect(0, 0, getWidth(), getHeight()), null);
    }
}
