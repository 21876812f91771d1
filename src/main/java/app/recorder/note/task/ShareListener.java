/*
 * Listener for a share through the Umeng social SDK. Only errors are acted on: one error class
 * shows a toast, and any other error is reported to the optional callback.
 */
package app.recorder.note.task;

import android.app.Activity;
import android.widget.Toast;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.model.DrawNoteModelImpl;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareListener implements UMShareListener {
        public final DrawNoteModelImpl noteModel;
        public final Activity activity;
        public final RecordCallbacks.ResultCallback callback;

        public ShareListener(DrawNoteModelImpl noteModel, Activity activity, RecordCallbacks.ResultCallback callback) {
            this.noteModel = noteModel;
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
            // Matches on the error's string form containing "2008". In that case the user sees a
            // long toast, and the callback is not called.
            if (throwable.toString().contains("2008")) {
                Toast.makeText(this.activity, this.activity.getString(R.string.play_share_failed_content), Toast.LENGTH_LONG).show();
            } else if (this.callback != null) {
                this.callback.onError(this.activity.getString(R.string.play_share_failed));
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    }
