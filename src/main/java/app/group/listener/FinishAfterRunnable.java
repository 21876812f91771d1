/*
 * Closes the add-friends screen: it hides the loading indicator, sets RESULT_OK only when the
 * stored code is 1, then finishes.
 */
package app.group.listener;

import android.app.Activity;

import com.elnoren.mobile.group.ui.AddFriendsActivity;

public class FinishAfterRunnable implements Runnable {
    public final AddFriendsActivity activity;
    public final int resultCode;

    public FinishAfterRunnable(AddFriendsActivity activity, int resultCode) {
        this.activity = activity;
        this.resultCode = resultCode;
    }

    public void run() {
        activity.hideLoading();
        // Any other code, such as 0, finishes without calling setResult here.
        if (resultCode == 1) {
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }
}
