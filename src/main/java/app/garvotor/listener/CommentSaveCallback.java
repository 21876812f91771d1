package app.garvotor.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;

import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.activity.CommentActivity;

import java.util.ArrayList;

/**
 * Callback for one of several comment-save requests. Each answer, success or error, lowers the
 * activity's pending-request count.
 */
public class CommentSaveCallback implements Callback.CommonCallback<String> {

    public final CommentActivity activity;

    public CommentSaveCallback(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // The count is lowered before the check so that the last reply sees zero.
        CommentActivity.decreaseRequestCount(activity);
        // Finish only once the last pending request has returned.
        if(CommentActivity.getRequestCount(activity) == 0 ) {
            // The export list goes back as RESULT_OK data only if it is non-null, non-empty and
            // comments changed. Otherwise the activity finishes without a result set here.
            if (CommentActivity.getExportCommentList(activity) != null && CommentActivity.getExportCommentList(activity).size() > 0 && CommentActivity.isCommentChanged(activity)) {
                Intent data = new Intent();
                data.putParcelableArrayListExtra("EXPORT_COMMENT_LIST", (ArrayList<? extends Parcelable>) CommentActivity.getExportCommentList(activity));
                activity.setResult(Activity.RESULT_OK, data);
            }
            CommentActivity.getProgressDialog(activity).dismiss();
            activity.finish();
        }
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        // An error is an answer too: it lowers the pending count, so the last reply still closes.
        Log.e("CommentActivity", throwable.toString());
        onSuccess(null);
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {
        Log.i("CommentActivity", "Add one phrases request end.");
    }
}
