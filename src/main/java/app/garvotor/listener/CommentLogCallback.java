/*
 * Result callback for a comment request whose outcome is only logged. Success and cancel do
 * nothing, an error logs its throwable text under the CommentActivity tag, and the end of the
 * request is logged whatever the outcome.
 */
package app.garvotor.listener;

import android.util.Log;

import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.activity.CommentActivity;

public class CommentLogCallback implements Callback.CommonCallback<String> {

    public final CommentActivity activity;

    public CommentLogCallback(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        Log.e("CommentActivity", throwable.toString());
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {
        Log.i("CommentActivity", "Add one phrases request end.");
    }
}
