/*
 * Handles the avatar upload's result: result 1 stores the returned message as the account's
 * picture and shows success, and anything else shows a failure message.
 */
package app.login.account;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.study.account.AccountManager;
import com.fanzhou.to.TMsg;

/**
 * After the upload the account shows the new avatar, and the user is told either way.
 */
public class AvatarUploadObserver implements Observer<TMsg<String>> {
    public final AvatarPickerFragment fragment;

    public AvatarUploadObserver(AvatarPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable final TMsg<String> result) {
        if (result != null && result.getResult() == 1) {
            // loadAccountInfo hands the account to this callback, which sets the picture.
            AccountManager.getInstance().loadAccountInfo(account -> {
                account.setPic(result.getMsg());
                return true;
            });
            fragment.showMessage(fragment.getString(com.elnoren.mobile.R.string.avatar_uploaded), true);
        } else {
            // A null result or a null error message falls back to a network-failure string, and
            // false marks the message as a failure.
            fragment.showMessage(result == null || result.getErrorMsg() == null
                    ? fragment.getString(com.elnoren.mobile.R.string.upload_photo_faild_with_net_error)
                    : result.getErrorMsg(), false);
        }
    }
}
