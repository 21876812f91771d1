/*
 * Floating overlay shown while this device's screen is pushed. Construction inflates a surface
 * view and starts the capture service, and startPushDelayed later starts the live push onto that
 * surface. Push results arrive as PushEvent messages on the default EventBus; a start sends the
 * stored command to the teacher, and a failure shows a dialog that ends the share. Touches drag
 * the window within the display, and a tap opens the finish screen. While attached, a connectivity
 * receiver opens the network screen when the network is lost.
 */
package app.classroom.screenshare;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.elnoren.mobile.R;
import com.elnoren.mobile.intelligentclassroom.PushParams;
import com.elnoren.mobile.intelligentclassroom.StudentShowFinishActivity;
import com.elnoren.mobile.intelligentclassroom.StudentShowNetActivity;

import org.easydarwin.easyscreenlive.screen_live.CapScreenService;
import org.easydarwin.easyscreenlive.screen_live.EasyScreenLiveAPI;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.base.util.NetworkUtils2;
import app.base.util.ToastUtils;
import app.common.dialog.ConfirmDialog;

public class FloatingScreenView extends RelativeLayout implements ScreenPushManager.PushStateListener {
    public WindowManager windowManager;
    /**
     * Overlay layout params given through setWindowParams; dragging does nothing while this is
     * null.
     */
    public WindowManager.LayoutParams windowParams;
    public SurfaceView surfaceView;
    public float rawX;
    public float rawY;
    /**
     * Touch position inside the view at ACTION_DOWN; it is subtracted so the grabbed point stays
     * under the finger while dragging.
     */
    public float touchOffsetX;
    public float touchOffsetY;
    public float maxX = 0.0f;
    public float maxY = 0.0f;
    /**
     * Raw position at ACTION_DOWN, compared with the release position to tell a tap from a drag.
     */
    public float downRawX;
    public float downRawY;

    /**
     * Set by startPushDelayed; onPushSucceeded and both stop methods dereference it, so that call
     * must come first.
     */
    public PushParams pushParams;
    public ConnectivityReceiver connectivityReceiver;

    public static PushParams getPushParams(FloatingScreenView view) {
        return view.pushParams;
    }

    public static SurfaceView getSurfaceView(FloatingScreenView view) {
        return view.surfaceView;
    }

    public static void startNetActivity(FloatingScreenView view) {
        view.openStudentShowNet();
    }

    /**
     * Called from the constructor: the layout is inflated before the capture service is started.
     */
    private void initLayout() {
        this.initView();
        this.startCaptureService();
    }

    /**
     * Inflates the layout into this view, registers SurfaceCallback on the surface holder, and
     * sets the surface on top of its window with a translucent format.
     */
    private void initView() {
        this.windowManager = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(this.getContext()).inflate(R.layout.view_student_show, this);
        this.surfaceView = this.findViewById(R.id.sv);
        this.surfaceView.getHolder().addCallback(new SurfaceCallback(this));
        this.surfaceView.setZOrderOnTop(true);
        this.surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }

    private void startCaptureService() {
        this.getContext().startService(new Intent(this.getContext(), CapScreenService.class));
    }

    private void registerBus() {
        EventBus.getDefault().register(this);
    }

    private void unregisterBus() {
        EventBus.getDefault().unregister(this);
    }

    public void setWindowParams(WindowManager.LayoutParams params) {
        this.windowParams = params;
    }

    /**
     * Posts PushStarter on this view's queue to run after 300 ms, passing on the capture
     * permission result data and code.
     */
    public void startPushDelayed(Intent data, int resultCode, PushParams pushParams) {
        this.pushParams = pushParams;
        postDelayed(new PushStarter(this, data, resultCode), 300);
    }

    /**
     * Dispatches bus events: a start passes on the peer address from the event, a failure shows
     * the dialog, and a stop only logs; any other type is ignored.
     */
    @Subscribe
    public void handlePush(PushEvent pe) {
        int type = pe.getType();
        if (type == PushEvent.TYPE_START) {
            onPushSucceeded(pe.getIp());
        } else if (type == PushEvent.TYPE_FAIL) {
            showPushFailedDialog(pe.getMessage());
        } else if (type == PushEvent.TYPE_STOP) {
            logPushEnded();
        }
    }

    /**
     * Non-cancelable, so the only way out is the positive button, whose PushFailedListener stops
     * the share session.
     */
    private void showPushFailedDialog(String message) {
        ConfirmDialog dialog = new ConfirmDialog(this.getContext());
        dialog.setTitle(R.string.common_dialog_title);
        dialog.setMessage(R.string.ic_push_fail);
        dialog.setCancelable(false);
        dialog.setPositiveButton(R.string.sure, new PushFailedListener(this));
        dialog.show();
    }

    private void logPushEnded() {
        Log.e("ic_tag", "\u63a8\u6d41\u5df2\u7ed3\u675f");
    }


    /**
     * Keeps the grab offset under the finger and clamps each axis to the range from 0 to display
     * size minus view size. Example: display width 1080, view width 300, raw x 1000, offset 50
     * give x = 950 and maxX = 780, so x becomes 780.
     */
    private void updateWindowPosition() {
        if (this.windowParams != null) {
            this.maxX = windowManager.getDefaultDisplay().getWidth() - getWidth();
            this.maxY = windowManager.getDefaultDisplay().getHeight() - getHeight();
            float finalX = this.rawX - this.touchOffsetX;
            float finalY = this.rawY - this.touchOffsetY;
            this.windowParams.gravity = Gravity.TOP | Gravity.LEFT;
            if (finalX < 0.0f) {
                finalX = 0.0f;
            }
            if (finalY < 0.0f) {
                finalY = 0.0f;
            }
            // The maximum is applied after the minimum, so if the view is larger than the display
            // the result is the negative maximum.
            if (finalX > this.maxX) {
                finalX = this.maxX;
            }
            if (finalY > this.maxY) {
                finalY = this.maxY;
            }
            this.windowParams.x = (int) finalX;
            this.windowParams.y = (int) finalY;
            this.windowManager.updateViewLayout(this, this.windowParams);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Raw coordinates are refreshed before the switch, so the UP branch compares the release
        // point with the down point.
        this.rawX = motionEvent.getRawX();
        this.rawY = motionEvent.getRawY();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downRawX = motionEvent.getRawX();
                this.downRawY = motionEvent.getRawY();
                this.touchOffsetX = motionEvent.getX();
                this.touchOffsetY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                this.updateWindowPosition();
                break;
            case MotionEvent.ACTION_UP:
                this.touchOffsetY = 0.0f;
                this.touchOffsetX = 0.0f;
                // A tap without dragging hides the floating view and opens the finish screen
                if (Math.abs(this.rawX - this.downRawX) < 4.0f && Math.abs(this.rawY - this.downRawY) < 4.0f) {
                    ShareSessionManager.getInstance(this.getContext()).dismissFloating();
                    Intent intent = new Intent(this.getContext(), StudentShowFinishActivity.class);
                    // NEW_TASK lets the activity start from a context that is not an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.getContext().startActivity(intent);
                }
                break;
        }
        return true;
    }

    /**
     * Registers for ScreenPushManager callbacks, then sends the stored command, address and port
     * together with the address reported by the event.
     */
    private void onPushSucceeded(String ip) {
        ToastUtils.show(this.getContext(), R.string.ic_push_success);
        ScreenPushManager.getInstance().registerListener(this);
        ScreenPushManager.getInstance().sendCommand(this.getContext(), this.pushParams.getCommand(), this.pushParams.getIp(), this.pushParams.getPort(), ip);
    }

    /**
     * Stops both ScreenPushManager and the live push, then sends the stop command and posts
     * ShareStoppedEvent only when the stored command is 4.
     */
    public void stopPushWithMessage(String message) {
        ToastUtils.show(this.getContext(), message);
        ScreenPushManager.getInstance().stopPush();
        EasyScreenLiveAPI.stopPush();
        if (this.pushParams.getCommand() == 4) {
            ScreenPushManager.getInstance().sendCommand(this.getContext(), ScreenPushManager.COMMAND_STOP, this.pushParams.getIp(), this.pushParams.getPort());
            EventBus.getDefault().post(new ShareStoppedEvent());
        }
    }

    public void stopPushWithResId(int resId) {
        ToastUtils.show(this.getContext(), resId);
        ScreenPushManager.getInstance().stopPush();
        EasyScreenLiveAPI.stopPush();
        if (this.pushParams.getCommand() == 4) {
            ScreenPushManager.getInstance().sendCommand(this.getContext(), ScreenPushManager.COMMAND_STOP, this.pushParams.getIp(), this.pushParams.getPort());
            EventBus.getDefault().post(new ShareStoppedEvent());
        }
    }

    /**
     * Stops the push with the finish message, then ends the whole session through the session
     * manager.
     */
    public void onShowFinished() {
        this.stopPushWithResId(R.string.ic_show_finish2);
        ShareSessionManager.getInstance(this.getContext()).stopShare();
    }

    public FloatingScreenView(Context context) {
        super(context);
        this.initLayout();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.registerBus();
        if (this.connectivityReceiver == null) {
            this.connectivityReceiver = new ConnectivityReceiver();
        }
        IntentFilter inf = new IntentFilter();
        inf.addAction("android.net.wifi.STATE_CHANGE");
        inf.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.getContext().registerReceiver(this.connectivityReceiver, inf);
        this.setKeepScreenOn(true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.unregisterBus();
        // Unregistering a receiver that is not registered throws IllegalArgumentException;
        // catching it lets detach go on and still clear keep-screen-on.
        try {
            if (this.connectivityReceiver != null) {
                this.getContext().unregisterReceiver(this.connectivityReceiver);
                this.connectivityReceiver = null;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        this.setKeepScreenOn(false);
    }

    /**
     * Acts only on connectivity changes that leave no network available; Wi-Fi state broadcasts
     * pass through unused.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction()) && !NetworkUtils2.isNetworkAvailable(context)) {
                FloatingScreenView.startNetActivity(FloatingScreenView.this);
            }
        }
    }

    @Override
    public void onClose() {
        ShareSessionManager.getInstance(this.getContext()).stopShare();
    }

    private void openStudentShowNet() {
        Intent intent = new Intent(this.getContext(), StudentShowNetActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.getContext().startActivity(intent);
    }
}
