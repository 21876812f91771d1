package com.elnoren.library.app;

import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.elnoren.mobile.R;

/**
 * A full-screen cover over the app while it is protected and in the background, so that no
 * screen content shows in the recent-apps preview. Built and removed on the main thread.
 */
public class ProtectionModeWindow {

    private final WindowManager windowManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View cover;

    public ProtectionModeWindow(final Application application) {
        windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        handler.post(new Runnable() {
            @Override
            public void run() {
                View view = new View(application);
                view.setBackgroundColor(application.getResources().getColor(R.color.protection_cover));
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.OPAQUE);
                try {
                    windowManager.addView(view, params);
                    cover = view;
                } catch (RuntimeException e) {
                    // Without the overlay permission the system refuses the window.
                    e.printStackTrace();
                }
            }
        });
    }

    public void dismiss() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cover != null) {
                    windowManager.removeView(cover);
                    cover = null;
                }
            }
        });
    }
}
