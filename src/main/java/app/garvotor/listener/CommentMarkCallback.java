/*
 * Result callback for a comment-mark request that tells the user the outcome with a short toast
 * built from the activity's string resources. Errors are also logged with their throwable text,
 * and the end of the request is logged in every case.
 */
package app.garvotor.listener;

import android.util.Log;
import android.widget.Toast;

import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.CommentActivity;

public class CommentMarkCallback implements Callback.CommonCallback<String> {

    public final CommentActivity activity;

    public CommentMarkCallback(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // The response body is not read, so any reply that reaches onSuccess counts as marked.
        Toast.makeText(activity, activity.getString(R.string.comment_mark_success), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        Log.e("CommentActivity", throwable.toString());
        Toast.makeText(activity, activity.getString(R.string.comment_mark_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {
        Log.i("CommentActivity", "Add one phrases request end.");
    }
}
