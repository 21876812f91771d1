/*
 * Receives the string result of a note resource request for the subject resource screen. An empty
 * response shows a short toast and an error is logged, while cancellation and completion are
 * ignored.
 */
package app.garvotor.listener;

import android.util.Log;
import android.widget.Toast;

import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.SubjectResourceActivity;

import app.common.util.StringUtils;

public class NoteResourceLoadCallback implements Callback.CommonCallback<String> {
    private final SubjectResourceActivity activity;

    public NoteResourceLoadCallback(SubjectResourceActivity noteResourceActivity) {
        this.activity = noteResourceActivity;
    }

    @Override
    public void onSuccess(String json) {
        // Only the empty case is acted on here; a non-empty string causes no action in this
        // callback.
        if (StringUtils.isEmpty((Object) json)) {
            Toast.makeText(activity, activity.getString(R.string.note_resource_data_null), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        // The throwable must be non-null. Errors are only logged, under the activity's tag.
        Log.e(SubjectResourceActivity.getTag(activity),throwable.toString());
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
