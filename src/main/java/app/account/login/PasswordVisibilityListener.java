/*
 * Switches the password field between plain and masked text as the visibility toggle changes,
 * keeping the cursor where it was.
 */
package app.account.login;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

import com.elnoren.mobile.study.account.LoginActivity;

/**
 * 密码明暗文切换的回调
 */
public class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final LoginActivity activity;

    public PasswordVisibilityListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The cursor is read before the swap because changing the transformation method re-applies
        // the text and moves the cursor. A cursor after the fifth character (5) is put back at 5.
        int index = LoginActivity.getPasswordInput(activity).getSelectionStart();
        if (isChecked) {
            LoginActivity.getPasswordInput(activity).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            LoginActivity.getPasswordInput(activity).setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        if (index > 0) {
            LoginActivity.getPasswordInput(activity).setSelection(index);
        }
    }
}
