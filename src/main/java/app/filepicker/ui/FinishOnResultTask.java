/*
 * Background task that closes the group creation screen when the server reports success.
 */
package app.filepicker.ui;

import android.view.View;

import app.common.task.AsyncTaskBase;

import app.base.util.ImageLoader;
import app.base.util.ToastUtils;

import com.elnoren.mobile.R;
import com.fanzhou.to.TData;

public class FinishOnResultTask extends AsyncTaskBase {
    public final GroupCreateActivity activity;

    public FinishOnResultTask(GroupCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostExecute(Object result) {
        // If the host activity is already destroyed, nothing runs, so the loading view is left as
        // it is.
        if (!ImageLoader.isDestroyed(GroupCreateActivity.getHostActivity(this.activity))) {
            GroupCreateActivity.getLoadingView(this.activity).setVisibility(View.GONE);
            if (result != null) {
                // A result code of 1 finishes the host activity, and any other code shows the
                // no-network toast. A null result only hides the loading view.
                if (((TData) result).getResult() == 1) {
                    GroupCreateActivity.getHostActivity(this.activity).finish();
                } else {
                    ToastUtils.show(GroupCreateActivity.getHostActivity(this.activity), R.string.message_no_network);
                }
            }
        }
    }
}
