package com.selnevio.core.views.handWriting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The pen's board: each move of a finger draws a line onto the drawing (a copy of a picture, or a
 * white sheet the size of the view), shown across the whole view. As a handwriting pad it tells
 * its listener the drawing once the finger has rested for a while, and starts a new sheet.
 */
public class DrawPenView extends View {
    /** Hears a handwritten drawing finished. */
    public interface OnDrawFinishListener {
        void onDrawFinished(Bitmap bitmap);
    }

    private static final long FINISH_DELAY = 800;
    private final Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap drawing;
    private float lastX, lastY;
    private OnDrawFinishListener finishListener;
    /** 0 a blank sheet, 1 a sheet written on (a handwritten word placed on it). */
    private int canvasCode;
    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            Bitmap written = getDrawing();
            drawing = null;
            invalidate();
            finishListener.onDrawFinished(written);
        }
    };

    public DrawPenView(Context context) {
        super(context);
        pen.setColor(Color.RED);
        pen.setStrokeWidth(6);
    }

    public void setOnDrawFinishListener(OnDrawFinishListener listener) {
        finishListener = listener;
    }

    /**
     * The pen's width as a share (0 to 1) of its widest, 60 px; the pen's settings as a drawing
     * action starting now (startTime yyyyMMddhhmmss, penSize, penColor).
     */
    public Map<String, Object> setPenSize(float share) {
        pen.setStrokeWidth(Math.max(1, share * 60));
        Map<String, Object> action = new HashMap<>();
        action.put("startTime", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
        action.put("penSize", pen.getStrokeWidth());
        action.put("penColor", pen.getColor());
        return action;
    }

    /** Draws on a copy of the picture from now on. */
    public void setBitmap(Bitmap picture) {
        drawing = picture == null ? null : picture.copy(Bitmap.Config.ARGB_8888, true);
        invalidate();
    }

    public void setCanvasCode(int code) {
        canvasCode = code;
    }

    public int getCanvasCode() {
        return canvasCode;
    }

    /** Shows the drawing as it now is. */
    public void update() {
        invalidate();
    }

    /** Shows the sheet anew; a sheet given back (no drawing) is blank again. */
    public void refreshCanvas() {
        if (drawing == null) {
            canvasCode = 0;
        }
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
        if (finishListener != null) {
            removeCallbacks(finish);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                postDelayed(finish, FINISH_DELAY);
            }
        }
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
