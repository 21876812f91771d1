/*
 * Puts the login screen into editing mode when a finger touches down on the account or password
 * field, then moves the cursor to the end of that field and focuses it.
 */
package app.account.login;

import android.view.MotionEvent;
import android.view.View;

import com.elnoren.mobile.study.account.LoginActivity;
import com.fanzhou.R;

/**
 * 当用户手指在输入框上点击时
 */
public class LoginTouchListener implements View.OnTouchListener {
    public final LoginActivity activity;

    public LoginTouchListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        // Only ACTION_DOWN is handled; move and up events pass through untouched.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (id == R.id.et_account) {
                LoginActivity.setEditing(activity, true);
                LoginActivity.getAccountInput(activity).setSelection(LoginActivity.getAccountInput(activity).length());
                LoginActivity.getAccountInput(activity).requestFocus();
            } else if (id == R.id.et_password) {
                LoginActivity.setEditing(activity, true);
                LoginActivity.getPasswordInput(activity).setSelection(LoginActivity.getPasswordInput(activity).length());
                LoginActivity.getPasswordInput(activity).requestFocus();
            }
        }
        // Returning false leaves the event unconsumed, so the field's own touch handling still
        // runs after this.
        return false;
    }
}
