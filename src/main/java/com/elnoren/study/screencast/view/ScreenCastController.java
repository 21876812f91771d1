/*
 * Builds the floating cast remote from a layout and connects its views to listeners. The draggable
 * handle is given a ScreenCastTouchListener, the remote a ScreenCastDragListener, and the tip's
 * dismiss button a ScreenCastClickListener, each built with this controller. Those listeners can
 * reach its private state only through the static accessors, which take the controller as an
 * argument. Touch bookkeeping (pressed, down position and time) and the screen size it works
 * against live here. The show-result, restart and word-cloud buttons pass taps to listeners the
 * host sets, and their visibility is switched by setDiscussEnabled and setShowWord.
 */
package com.elnoren.study.screencast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;

import app.protect.util.PreferenceHelper;
import app.protect.util.StatusBarUtil;
import screencast.ToolDispatcher;
import screencast.control.ScreenCastClickListener;
import screencast.control.ScreenCastDragListener;
import screencast.control.ScreenCastTouchListener;

/**
 * The floating cast remote of a screen that casts: a handle the user drags and taps to show or
 * hide the remote control (ScreenCastDragView), a usage tip shown until the account dismisses
 * it, and the discussion options.
 */
public class ScreenCastController extends FrameLayout {
    /**
     * Used as the flag's name and, joined to the account's puid with "_", as a key that differs
     * per account.
     */
    public static final String TIP_KEY = "screen_cast_controller_tip";

    public int lastRawX;
    public int lastRawY;
    private ControlListener controlListener;
    private ToolListener toolListener;
    private OnOptionListener optionListener;
    private OnWordCloudListener wordCloudListener;
    /**
     * Zero means no tool is selected; the only code here that writes it is resetToolState.
     */
    private int selectedTool;
    /**
     * State of the current touch on the handle, read and written only through the static accessors
     * below.
     */
    private boolean pressed;
    private float downX;
    private float downY;
    private int downRawX;
    private int downRawY;
    private long downTime;
    /**
     * Read once in the constructor, so they keep the display size from when the view was built
     * even if it changes later.
     */
    private final int screenWidth;
    private final int screenHeight;
    private final int statusBarHeight;
    private final View tipView;
    private final ScreenCastDragView dragView;

    public ScreenCastController(Context context) {
        this(context, null);
    }

    public ScreenCastController(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated before any findViewById call below, or those calls return
        // null.
        LayoutInflater.from(context).inflate(R.layout.study_screencast_controller, this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        statusBarHeight = StatusBarUtil.getStatusBarHeight(context);
        dragView = findViewById(R.id.screencast_drag_view);
        dragView.setDragListener(new ScreenCastDragListener(this));
        tipView = findViewById(R.id.screencast_tip);
        findViewById(R.id.screencast_got_it).setOnClickListener(new ScreenCastClickListener(this));
        // A true flag means this account has already dismissed the tip, so it is hidden from the
        // start.
        if (PreferenceHelper.getFlag(context, TIP_KEY, AccountManager.getInstance().getAccount().getPuid() + "_" + TIP_KEY)) {
            tipView.setVisibility(View.GONE);
        }
        findViewById(R.id.screencast_handle).setOnTouchListener(new ScreenCastTouchListener(this));
        // Ignores the tool code and toggles the remote, for example VISIBLE becomes GONE and GONE
        // becomes VISIBLE.
        toolListener = new ToolListener() {
            @Override
            public void onToolClick(int tool) {
                dragView.setVisibility(dragView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        };
        // Taps on these buttons are dropped while no listener has been set.
        findViewById(R.id.screencast_show_result).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionListener != null) {
                    optionListener.onShowResult();
                }
            }
        });
        findViewById(R.id.screencast_restart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionListener != null) {
                    optionListener.onRestart();
                }
            }
        });
        findViewById(R.id.screencast_word_cloud).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wordCloudListener != null) {
                    wordCloudListener.onWordCloudClick();
                }
            }
        });
    }

    public void setControlListener(ControlListener controlListener) {
        this.controlListener = controlListener;
    }

    public void setOnOptionListener(OnOptionListener optionListener) {
        this.optionListener = optionListener;
    }

    public void setOnWordCloudListener(OnWordCloudListener wordCloudListener) {
        this.wordCloudListener = wordCloudListener;
    }

    /**
     * A discussion that is not cast yet offers to show its result and to restart.
     */
    public void setDiscussEnabled(boolean enabled) {
        // Both buttons share one visibility, so they are always shown or hidden together.
        int visibility = enabled ? View.VISIBLE : View.GONE;
        findViewById(R.id.screencast_show_result).setVisibility(visibility);
        findViewById(R.id.screencast_restart).setVisibility(visibility);
    }

    /**
     * A discussion that is cast offers its word cloud.
     */
    public void setShowWord(boolean show) {
        findViewById(R.id.screencast_word_cloud).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The static accessors take the controller as an argument and give code outside the class
     * access to private fields.
     */
    public static ControlListener getControlListener(ScreenCastController controller) {
        return controller.controlListener;
    }

    public static ToolListener getToolListener(ScreenCastController controller) {
        return controller.toolListener;
    }

    public static int getSelectedTool(ScreenCastController controller) {
        return controller.selectedTool;
    }

    /**
     * Clears both the local selection and ToolDispatcher's, so neither of them keeps a stale tool.
     */
    public static void resetToolState(ScreenCastController controller) {
        controller.selectedTool = 0;
        ToolDispatcher.getInstance().deselectAll();
    }

    /**
     * The argument is ignored and the constant is always returned.
     */
    public static String getTipKey(ScreenCastController controller) {
        return TIP_KEY;
    }

    public static View getTipView(ScreenCastController controller) {
        return controller.tipView;
    }

    public static void setPressed(ScreenCastController controller, boolean pressed) {
        controller.pressed = pressed;
    }

    public static boolean isPressed(ScreenCastController controller) {
        return controller.pressed;
    }

    public static void setDownX(ScreenCastController controller, float downX) {
        controller.downX = downX;
    }

    public static float getDownX(ScreenCastController controller) {
        return controller.downX;
    }

    public static void setDownY(ScreenCastController controller, float downY) {
        controller.downY = downY;
    }

    public static float getDownY(ScreenCastController controller) {
        return controller.downY;
    }

    public static void setDownRawX(ScreenCastController controller, int downRawX) {
        controller.downRawX = downRawX;
    }

    public static void setDownRawY(ScreenCastController controller, int downRawY) {
        controller.downRawY = downRawY;
    }

    public static void setDownTime(ScreenCastController controller, long downTime) {
        controller.downTime = downTime;
    }

    public static long getDownTime(ScreenCastController controller) {
        return controller.downTime;
    }

    public static int getScreenWidth(ScreenCastController controller) {
        return controller.screenWidth;
    }

    public static int getScreenHeight(ScreenCastController controller) {
        return controller.screenHeight;
    }

    public static int getStatusBarHeight(ScreenCastController controller) {
        return controller.statusBarHeight;
    }

    /**
     * The remote's commands; mode 1 is a tap, 2 a long-pressed tool.
     */
    public interface ControlListener {
        void laser(int mode);

        void spot(int mode);

        void up(int mode);

        void down(int mode);

        void center();
    }

    public interface ToolListener {
        void onToolClick(int tool);
    }

    public interface OnOptionListener {
        void onShowResult();

        void onRestart();
    }

    public interface OnWordCloudListener {
        void onWordCloudClick();
    }
}
