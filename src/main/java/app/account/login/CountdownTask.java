/*
 * One tick of the code-login countdown: each run passes the activity, through its static
 * updateCountdown, a value one below the seconds it was built with.
 */
package app.account.login;

import com.elnoren.mobile.study.account.LoginByCodeActivity;

/**
 * 倒计时任务
 */
public class CountdownTask implements Runnable {
    public final LoginByCodeActivity activity;
    public final int remainingSeconds;

    public CountdownTask(LoginByCodeActivity activity, int remainingSeconds) {
        this.activity = activity;
        this.remainingSeconds = remainingSeconds;
    }

    @Override
    public void run() {
        LoginByCodeActivity.getCountdownHandler(activity).removeCallbacks(null);
        // Built with 60, a run passes 59. The field is final, so reposting the same instance would
        // pass 59 again, and each new value needs a new task.
        LoginByCodeActivity.updateCountdown(activity, remainingSeconds - 1);
    }
}
