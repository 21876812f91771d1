/*
 * Builds the remote control's view from a layout and sends its touches to a GestureDetector backed
 * by a DragGestureListener, which gets this view. That listener reaches the drag position, screen
 * bounds, tool views and DragListener through the static accessors. onTouchEvent passes every
 * event to the detector first and then checks for the end of a long press. The centre button goes
 * straight to DragListener.onCenterTap.
 */
package com.elnoren.study.screencast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.elnoren.mobile.R;

import app.protect.util.StatusBarUtil;
import screencast.ToolDispatcher;
import screencast.control.DragGestureListener;

/**
 * The remote control of a cast: laser, spot, up and down tools and a centre button. The user
 * drags it within the screen; a tap selects the tool under the finger, a long press arms the
 * tool's mode, which is selected when the finger lifts.
 */
public class ScreenCastDragView extends FrameLayout {
    /**
     * Drag position, read and written only through the static accessors.
     */
    private int dragX;
    private int dragY;
    /**
     * The display width in pixels, taken as the right edge the drag is measured against.
     */
    private final int maxX;
    private final int screenHeight;
    private final int statusBarHeight;
    /**
     * Set through setLongPressed and cleared in onTouchEvent on the next ACTION_UP.
     */
    private boolean longPressed;
    private DragListener dragListener;
    private final View laserView;
    private final View spotView;
    private final View upView;
    private final View downView;
    private final GestureDetector detector;

    public ScreenCastDragView(Context context) {
        this(context, null);
    }

    public ScreenCastDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.study_screencast_drag_view, this);
        laserView = findViewById(R.id.screencast_laser);
        spotView = findViewById(R.id.screencast_spot);
        upView = findViewById(R.id.screencast_up);
        downView = findViewById(R.id.screencast_down);
        // The tap is dropped while no DragListener has been set.
        findViewById(R.id.screencast_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dragListener != null) {
                    dragListener.onCenterTap();
                }
            }
        });
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        maxX = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        statusBarHeight = StatusBarUtil.getStatusBarHeight(context);
        detector = new GestureDetector(context, new DragGestureListener(this));
    }

    /**
     * Returns true for every event so that the view keeps getting the rest of the gesture after
     * ACTION_DOWN, which the detector needs to recognise drags and long presses.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // The flag is cleared before selecting, so a later lift without a long press does not
        // select again; the call always passes tool code 1.
        if (event.getAction() == MotionEvent.ACTION_UP && longPressed) {
            longPressed = false;
            ToolDispatcher.getInstance().select(1);
        }
        return true;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public static int getDragX(ScreenCastDragView view) {
        return view.dragX;
    }

    public static void setDragX(ScreenCastDragView view, int dragX) {
        view.dragX = dragX;
    }

    public static int getDragY(ScreenCastDragView view) {
        return view.dragY;
    }

    public static void setDragY(ScreenCastDragView view, int dragY) {
        view.dragY = dragY;
    }

    public static int getMaxX(ScreenCastDragView view) {
        return view.maxX;
    }

    public static int getScreenHeight(ScreenCastDragView view) {
        return view.screenHeight;
    }

    public static int getStatusBarHeight(ScreenCastDragView view) {
        return view.statusBarHeight;
    }

    public static void setLongPressed(ScreenCastDragView view, boolean longPressed) {
        view.longPressed = longPressed;
    }

    public static DragListener getDragListener(ScreenCastDragView view) {
        return view.dragListener;
    }

    public static View getLaserView(ScreenCastDragView view) {
        return view.laserView;
    }

    public static View getSpotView(ScreenCastDragView view) {
        return view.spotView;
    }

    public static View getUpView(ScreenCastDragView view) {
        return view.upView;
    }

    public static View getDownView(ScreenCastDragView view) {
        return view.downView;
    }

    /**
     * Tool codes: 1 laser, 2 spot, 3 up, 4 down, 0 none.
     */
    public interface DragListener {
        void onToolSelected(int tool);

        void onToolLongPress(int tool);

        void onCenterTap();
    }
}
