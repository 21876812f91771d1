/*
 * Handles messages for the notice editor on the thread of its Looper. Only what == 1 is acted on:
 * it posts an EmptyHolder on the default EventBus.
 */
package app.notice.ui;

import notice.model.EmptyHolder;

import android.os.Handler;
import android.os.Message;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import org.greenrobot.eventbus.EventBus;

public class EditorHandler extends Handler {

    public final CreateNoticeActivity2 activity;

    public EditorHandler(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                EventBus.getDefault().post(new EmptyHolder());
                // When arg1 is 1, the handler also closes the loading dialog and finishes the
                // activity. Any other arg1 only posts the event.
                if (msg.arg1 == 1) {
                    if (activity.getLoadingDialog() != null) {
                        activity.getLoadingDialog().cancel();
                    }
                    activity.finish();
                }
                break;
        }
    }
}
