package app.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.elnoren.mobile.R;
import com.elnoren.mobile.login.personalInfo.PersonNameEditActivity;
import com.elnoren.study.account.AccountManager;

/**
 * Writing under one's name needs a name: a user who has one goes on (0); one who has none is asked
 * to fill the profile in (1), or cancels.
 */
public final class ProfileNavigator {

    public interface Callback {
        void onSelected(int resultCode);

        void onCancelled();
    }

    private ProfileNavigator() {
    }

    public static void check(Activity activity, Callback callback) {
        if (!TextUtils.isEmpty(AccountManager.getInstance().getAccount().getName())) {
            callback.onSelected(0);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.profile_incomplete)
                .setPositiveButton(R.string.profile_complete_now, (dialog, which) -> callback.onSelected(1))
                .setNegativeButton(R.string.ui_cancel, (dialog, which) -> callback.onCancelled())
                .show();
    }

    /** The name editor of the user's profile. */
    public static void openProfile(Context context) {
        context.startActivity(new Intent(context, PersonNameEditActivity.class));
    }
}
