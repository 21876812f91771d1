/*
 * An adapter that lets JumpActivity's jump run as a CreateNoticeTaskHolder: operate calls
 * JumpActivity.doJump on the stored activity.
 */
package app.splash;

import ops.listener.CreateNoticeTaskHolder;

import com.elnoren.mobile.activity.JumpActivity;

public class JumpOperation implements CreateNoticeTaskHolder {
    public final JumpActivity activity;

    public JumpOperation(JumpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void operate() {
        JumpActivity.doJump(activity);
    }
}
