/*
 * Closes the notice editor after a draft operation. onStart marks the activity as saving.
 * onComplete closes any loading dialog, deletes the draft stored under the activity's draft key,
 * posts an EmptyHolder on the default EventBus, then finishes the activity.
 */
package app.notice.ui;

import notice.model.EmptyHolder;
import app.notice.select.draft.DraftCallback;

import org.greenrobot.eventbus.EventBus;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

public class CreateNoticeCallback implements DraftCallback {
    public final CreateNoticeActivity2 activity;

    public CreateNoticeCallback(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        CreateNoticeActivity2.setSaving(activity, true);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete() {
        if (activity.getLoadingDialog() != null) {
            activity.getLoadingDialog().cancel();
        }
        activity.getDraftStore().delete(activity.getDraftKey());
        EventBus.getDefault().post(new EmptyHolder());
        activity.finish();
    }
}
