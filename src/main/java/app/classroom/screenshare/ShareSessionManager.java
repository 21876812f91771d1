/*
 * Owns the floating preview window of a screen push. startShare swaps in a new view and starts its
 * push, and showFloating and dismissFloating add it to and remove it from the window manager.
 * stopShare ends the TCP link, the library push and the capture service, then clears the state.
 * The floating flag keeps each add paired with one remove.
 */
package app.classroom.screenshare;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import com.elnoren.mobile.intelligentclassroom.PushParams;

import org.easydarwin.easyscreenlive.screen_live.CapScreenService;
import org.easydarwin.easyscreenlive.screen_live.EasyScreenLiveAPI;

/**
 * The student's running screen push: its parameters and the floating view over other apps that
 * shows it.
 */
public class ShareSessionManager {
    private static ShareSessionManager instance;

    private final Context context;
    private PushParams shareData;
    private FloatingScreenView floatingView;
    private boolean floating;

    private ShareSessionManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ShareSessionManager getInstance(Context context) {
        // A different application context gets a fresh manager, with no view and no share data.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ShareSessionManager(context);
        }
        return instance;
    }

    public PushParams getShareData() {
        return shareData;
    }

    /**
     * Starts pushing the screen that the capture permission (data, resultCode) grants.
     */
    public void startShare(Intent data, int resultCode, PushParams params) {
        shareData = params;
        // Removes the previous view, if it is shown, before replacing it, so no old overlay stays
        // attached.
        dismissFloating();
        floatingView = new FloatingScreenView(context);
        showFloating();
        floatingView.startPushDelayed(data, resultCode, params);
    }

    public void showFloating() {
        if (floatingView == null || floating) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(floatingView, params);
        // The view gets the same params object it was added with.
        floatingView.setWindowParams(params);
        floating = true;
    }

    public void dismissFloating() {
        if (floating) {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(floatingView);
            floating = false;
        }
    }

    public void stopShare() {
        ScreenPushManager.getInstance().stopPush();
        EasyScreenLiveAPI.stopPush();
        dismissFloating();
        context.stopService(new Intent(context, CapScreenService.class));
        // Cleared only after dismissFloating, which needs the view in order to remove it.
        floatingView = null;
        shareData = null;
    }
}
