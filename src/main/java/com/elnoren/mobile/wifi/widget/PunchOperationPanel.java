/*
 * Drives a punch button panel: a main button, a label, a spinner icon, a timer text and a switch
 * that toggles between two punch modes. Three style methods set backgrounds and clickability; the
 * blue and active ones call refreshStatus, which shows the spinning icon while
 * DateUtil.autoPunching is set and the mode label otherwise. refreshLabels keeps both texts and
 * duty in step with punchCardMode, and tapping the switch flips the mode. startTimer runs a
 * ClockTickTask every second, and PanelHandler writes String messages into the timer text on the
 * thread that built the panel.
 */
package com.elnoren.mobile.wifi.widget;

import app.attendance.util.DateUtil;
import app.wifi.punch.dialog.PunchAnimatorListener;
import app.wifi.punch.dialog.ClockTickTask;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

@NBSInstrumented
public class PunchOperationPanel extends RelativeLayout implements View.OnClickListener {
    public LinearLayout punchLayout;
    public ImageView autoPunchingIcon;
    public TextView punchCardText;
    public TextView mobilePunchFlagText;
    public TextView timerText;
    public TextView switchPunchText;
    public Timer timer;
    public TimerTask timerTask;
    public PanelHandler uiHandler;
    /**
     * Chooses between the two label sets. When refreshLabels runs, true shows the punch_card texts
     * and sets duty 1; false shows the after-work texts and sets duty 2.
     */
    public boolean punchCardMode = false;
    public int duty;
    /**
     * The running spinner animator, or null; it is kept so refreshStatus can cancel it and
     * startRotation can skip a second start.
     */
    private ObjectAnimator rotationAnim;

    public PunchOperationPanel(Context context) {
        this(context, null);
    }

    public PunchOperationPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PunchOperationPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_punch_operation_panel, this);
        punchLayout = findViewById(R.id.punchLayout);
        punchCardText = findViewById(R.id.punchCardTv);
        mobilePunchFlagText = findViewById(R.id.mobilePunchFlagTv);
        autoPunchingIcon = findViewById(R.id.autoPunchingProgressBar);
        timerText = findViewById(R.id.timerTv);
        switchPunchText = findViewById(R.id.switchPunchCardTv);
        // The handler is created on the thread that builds the panel, and its messages are handled
        // on that thread's looper.
        uiHandler = new PanelHandler(this);
        switchPunchText.setOnClickListener(this);
    }

    private void startRotation() {
        // Returns early while an animator is already started, so repeated refreshStatus calls
        // don't stack rotations.
        if (rotationAnim != null && rotationAnim.isStarted()) {
            return;
        }
        ObjectAnimator operatingAnim = ObjectAnimator.ofFloat(autoPunchingIcon, "rotation", 0.0f, 360f);
        rotationAnim = operatingAnim;

        // One full turn every 500 ms, repeated without end at a constant speed.
        operatingAnim.setDuration(500);

        operatingAnim.setRepeatCount(ValueAnimator.INFINITE);

        //使用旋转一周为一次，一直循环
        operatingAnim.setInterpolator(new LinearInterpolator());

        operatingAnim.addListener(new PunchAnimatorListener(this));

        //开始动画
        operatingAnim.start();
    }

    public PunchOperationPanel startTimer() {
        // Daemon timer, so it does not keep the process alive. The first tick fires immediately,
        // then one every second. A TimerTask runs once, so each start gets a new one.
        cancelTimer();
        timerTask = new ClockTickTask(this);
        timer = new Timer(true);
        timer.schedule(timerTask, 0, 1000);
        return this;
    }

    /**
     * Stops both the Timer and its task and clears the fields; with nothing running it does
     * nothing, so startTimer can call it first.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    public PunchOperationPanel setPunchLayoutVisibility(int visibility) {
        punchLayout.setVisibility(visibility);
        return this;
    }

    public PunchOperationPanel setSwitchVisibility(int visibility) {
        switchPunchText.setVisibility(visibility);
        return this;
    }

    public PunchOperationPanel applyBlueStyle() {
        punchLayout.setBackgroundResource(R.drawable.wifi_punch_icon);
        punchLayout.setClickable(true);
        switchPunchText.setBackgroundResource(R.drawable.wifi_punch_card_switch_icon_blue);
        switchPunchText.setClickable(true);
        mobilePunchFlagText.setVisibility(GONE);
        refreshStatus();
        return this;
    }

    /**
     * Grey, non-clickable state. The label comes straight from punchCardMode, and refreshStatus is
     * not called, so any auto-punching text is replaced.
     */
    public PunchOperationPanel applyEnabledStyle() {
        punchLayout.setBackgroundResource(R.drawable.wifi_punch_enabled_icon);
        switchPunchText.setBackgroundResource(R.drawable.wifi_punch_card_switch_icon_gray);
        punchLayout.setClickable(false);
        switchPunchText.setClickable(false);
        autoPunchingIcon.setVisibility(GONE);
        punchCardText.setText(punchCardMode ? getResources().getString(R.string.punch_card) : getResources().getString(R.string.punch_after_work));
        mobilePunchFlagText.setVisibility(GONE);
        return this;
    }

    /**
     * Same as the blue style except for the yellow drawables and a visible mobile punch flag.
     */
    public PunchOperationPanel applyActiveStyle() {
        punchLayout.setBackgroundResource(R.drawable.wifi_punch_icon_yellow);
        punchLayout.setClickable(true);
        switchPunchText.setClickable(true);
        mobilePunchFlagText.setVisibility(VISIBLE);
        switchPunchText.setBackgroundResource(R.drawable.wifi_punch_card_switch_icon_yellow);
        refreshStatus();
        return this;
    }

    public PunchOperationPanel setPunchCardMode(boolean punchCardMode) {
        this.punchCardMode = punchCardMode;
        return this;
    }

    public PunchOperationPanel setDuty(int duty) {
        this.duty = duty;
        return this;
    }

    public void refreshStatus() {
        // While auto punching, the text shrinks to 14 on tablets and 13 on small screens and
        // otherwise keeps its current size; leaving that state sets it back to 18.
        if (DateUtil.autoPunching) {
            punchCardText.setText(getResources().getString(R.string.auto_punching));
            if (DateUtil.isTablet(getContext())) {
                punchCardText.setTextSize(14);
            } else if (DateUtil.isSmallScreen(getContext())) {
                punchCardText.setTextSize(13);
            }
            autoPunchingIcon.setVisibility(VISIBLE);
            startRotation();
        } else {
            punchCardText.setTextSize(18);
            punchCardText.setText(punchCardMode ? getResources().getString(R.string.punch_card) : getResources().getString(R.string.punch_after_work));
            autoPunchingIcon.setVisibility(GONE);
            // Clearing the animator lets the next startRotation build a new one.
            if (rotationAnim != null) {
                rotationAnim.cancel();
                rotationAnim = null;
            }
        }
    }

    public PunchOperationPanel refreshLabels() {
        punchCardText.setText(punchCardMode ? getResources().getString(R.string.punch_card) : getResources().getString(R.string.punch_after_work));
        switchPunchText.setText(punchCardMode ? getResources().getString(R.string.switch_punch_after_work) : getResources().getString(R.string.switch_punch_card));
        // Ties duty to the mode: 1 for punch card mode, 2 otherwise; setDuty can set other values
        // until this runs again.
        this.duty = punchCardMode ? 1 : 2;
        return this;
    }

    /**
     * Updates only the switch text; the main label and duty are left unchanged.
     */
    public PunchOperationPanel refreshSwitchLabel() {
        switchPunchText.setText(punchCardMode ? getResources().getString(R.string.switch_punch_after_work) : getResources().getString(R.string.switch_punch_card));
        return this;
    }

    public int getDuty() {
        return duty;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setPunchClick(boolean isClick) {
        punchLayout.setClickable(isClick);
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the mode flip.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == switchPunchText) {
            punchCardMode = !punchCardMode;
            refreshLabels();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Holds the panel weakly so queued messages don't keep it alive; once the panel is collected,
     * messages are dropped. Each message's obj must be a String, which is shown as the timer text.
     */
    public static class PanelHandler extends Handler {
        public WeakReference<PunchOperationPanel> panelRef;

        public PanelHandler(PunchOperationPanel panel) {
            panelRef = new WeakReference<>(panel);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PunchOperationPanel panel = panelRef.get();
            if (panel != null) {
                panel.timerText.setText((String) msg.obj);
            }
        }
    }

    /**
     * Static accessors that give code outside the panel its timer view and handler.
     */
    public static TextView timerTextOf(PunchOperationPanel panel) {
        return panel.timerText;
    }

    public static PanelHandler handlerOf(PunchOperationPanel panel) {
        return panel.uiHandler;
    }

    public LinearLayout getPunchLayout() {
        return punchLayout;
    }
}
