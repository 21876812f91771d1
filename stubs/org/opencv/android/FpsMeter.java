/*
 * Stand-in for OpenCV's Android FpsMeter (org.opencv.android, not served): counts frames and
 * draws the frames per second measured over the last second.
 */
package org.opencv.android;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;

public class FpsMeter {
    private final Paint paint = new Paint();
    private long start;
    private int frames;
    private String text = "";

    public FpsMeter() {
        paint.setColor(Color.BLUE);
        paint.setTextSize(20);
    }

    public void measure() {
        long now = SystemClock.elapsedRealtime();
        if (start == 0) {
            start = now;
        }
        frames++;
        if (now - start >= 1000) {
            text = String.format(java.util.Locale.US, "%.2f FPS", frames * 1000.0 / (now - start));
            start = now;
            frames = 0;
        }
    }

    public void draw(Canvas canvas, float offsetx, float offsety) {
        canvas.drawText(text, offsetx, offsety, paint);
    }
}
