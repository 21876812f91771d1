package app.wifi.punch.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.attendance.util.DateUtil;

import com.elnoren.mobile.wifi.widget.PunchOperationPanel;

/**
 * Stops the spinner of the punch button once the automatic punch has finished.
 */
public class PunchAnimatorListener extends AnimatorListenerAdapter {
    private final PunchOperationPanel panel;

    public PunchAnimatorListener(PunchOperationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (!DateUtil.autoPunching) {
            animation.cancel();
            panel.refreshStatus();
        }
    }
}
