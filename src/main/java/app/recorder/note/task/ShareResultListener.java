/*
 * Reacts to share outcomes by handling only failures, either with a long toast or by reporting a
 * localized failure string to the callback. Start, result and cancel events do nothing.
 */
package app.recorder.note.task;

import android.app.Activity;
import android.widget.Toast;

import com.selnevio.garvotor.R;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Share result listener
 */
public class ShareResultListener implements UMShareListener {
    public final LeaveTypeColors presenter;
    public final Activity activity;
    public final RecordCallbacks.ResultCallback callback;

    public ShareResultListener(LeaveTypeColors presenter, Activity activity,
                                RecordCallbacks.ResultCallback callback) {
        this.presenter = presenter;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // A throwable whose text contains "2008" gets a toast with the share-failed content string
        // and never reaches the callback. Other errors go to callback.onError only when the
        // callback is non-null.
        if (throwable.toString().contains("2008")) {
            Toast.makeText(activity, activity.getString(R.string.play_share_failed_content), Toast.LENGTH_LONG).show();
        } else if (callback != null) {
            callback.onError(activity.getString(R.string.play_share_failed));
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
    }
}
