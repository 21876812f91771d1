/*
 * Shows a small blue "write a note" button as an overlay window above other apps, using the
 * WindowManager. setup must run before show, because show adds the view that setup builds. The
 * shown flag records whether the view is attached, so repeated show or hide calls do nothing.
 * destroy detaches the window and drops the listener. Taps are passed on to the listener, if one
 * is set.
 */
package com.elnoren.misavio.aphone.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.elnoren.mobile.R;

import app.common.util.DensityUtils;

/**
 * The floating "write a note" button over the other apps while a class's PPT is on the classroom
 * screen. A tap goes to its listener.
 */
public class CourseWriteNoteFloatWindow {
    private final WindowManager windowManager;
    private final Context context;
    public TextView view;
    private boolean shown;
    private OnWindowClickListener listener;

    public CourseWriteNoteFloatWindow(Activity activity) {
        // The application context keeps the overlay from holding on to the activity, which may be
        // destroyed while the button is still shown.
        context = activity.getApplicationContext();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /** Builds the button; shown at once when asked. */
    public void setup(boolean showNow) {
        view = new TextView(context);
        view.setText(R.string.course_write_note);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFFFFFFFF);
        view.setBackgroundColor(0xFF3A8BFF);
        // The listener is read at tap time, so it can be set after setup and cleared by destroy.
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onWindowClick();
            }
        });
        if (showNow) {
            show();
        }
    }

    public void setOnClickListener(OnWindowClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Adding a view that is already attached makes WindowManager throw, so a second show
        // returns here.
        if (shown) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // An overlay window of this type needs the draw-over-other-apps permission and Android 8.0
        // or later.
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        params.format = PixelFormat.RGBA_8888;
        // Not focusable, so the keyboard stays with the app underneath. Not touch-modal, so
        // touches outside the 64 dp square reach the windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        // The button sits 120 dp down from the top right corner and is 64 dp square.
        params.y = DensityUtils.dp2px(context, 120f);
        params.width = DensityUtils.dp2px(context, 64f);
        params.height = DensityUtils.dp2px(context, 64f);
        windowManager.addView(view, params);
        shown = true;
    }

    public void hide() {
        if (shown) {
            windowManager.removeView(view);
            shown = false;
        }
    }

    public void destroy() {
        hide();
        listener = null;
    }

    public boolean isShown() {
        return shown;
    }

    public interface OnWindowClickListener {
        void onWindowClick();
    }
}
