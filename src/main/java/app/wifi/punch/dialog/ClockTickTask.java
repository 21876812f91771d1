/*
 * On each timer run, formats the current time with DateUtil.formatTime and sends it as Message.obj
 * to the panel's handler, which receives it on that handler's thread.
 */
package app.wifi.punch.dialog;

import app.attendance.util.DateUtil;

import android.os.Message;

import com.elnoren.mobile.wifi.widget.PunchOperationPanel;

import java.util.TimerTask;

public class ClockTickTask extends TimerTask {

    private final PunchOperationPanel panel;

    public ClockTickTask(PunchOperationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        String time = DateUtil.formatTime(System.currentTimeMillis());
        Message msg = PunchOperationPanel.handlerOf(panel).obtainMessage();
        msg.obj = time;
        msg.sendToTarget();
    }

}
