/*
 * Passes recording events on to another ShareContent listener and shows the elapsed time on the
 * service's floating view. Progress, state changes and finished recordings are passed on only when
 * a listener is set. Raw audio buffers are ignored.
 */
package app.service;

import app.recorder.ShareContent;

import android.widget.TextView;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.service.RecorderService;

public class RecorderProgressListener implements ShareContent {
    public final RecorderService service;
    public final ShareContent listener;

    public RecorderProgressListener(RecorderService service, ShareContent listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onAudioData(byte[] buffer, int offset, int length) {

    }

    @Override
    public void onProgress(long progress, String progressTime) {
        if (listener != null) {
            listener.onProgress(progress, progressTime);
        }
        // The floating view may be absent, so its time label is updated only when the view exists.
        // The progressTime string is shown exactly as given.
        if (RecorderService.getFloatingView(service) != null) {
            // The floating view must contain a recording_tv view, or tv is null when setText is
            // called.
            TextView tv = (TextView) RecorderService.getFloatingView(service).findViewById(R.id.recording_tv);
            tv.setText(progressTime);
        }
    }

    @Override
    public void onRecordStateChanged(boolean recording) {
        if (listener != null) {
            listener.onRecordStateChanged(recording);
        }
    }

    @Override
    public void onRecordFinished(String path, String createTime) {
        if (listener != null) {
            listener.onRecordFinished(path, createTime);
        }
    }
}
