package com.elnoren.record.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The round record button that floats over the app while a recording runs: it shows the time
 * recorded, red while recording and grey when paused.
 */
public class FloatRecordView extends TextView {
    private boolean pause;

    public FloatRecordView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setPause(false);
    }

    public boolean isPause() {
        return pause;
    }

    public void setPause(boolean pause) {
        this.pause = pause;
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(pause ? Color.DKGRAY : Color.rgb(0xD3, 0x2F, 0x2F));
        setBackground(circle);
    }

    /** Shows the time recorded: m:ss, or h:mm:ss from one hour on. */
    public void setRecordTime(long millis) {
        long seconds = millis / 1000;
        setText(seconds >= 3600
                ? String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format("%02d:%02d", seconds / 60, seconds % 60));
    }

    /** The recording runs (again): the button turns red while the time counts. */
    public void startTiming() {
        setPause(false);
    }
}
