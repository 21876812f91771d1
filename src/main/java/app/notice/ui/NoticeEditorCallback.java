/*
 * Forwards events from the receiver wrap widget to the notice editor activity. Removing a person
 * or a class drops it from the activity's selections. A change in receivers recomputes the send
 * button from the current title and content, and the add action opens receiver selection.
 */
package app.notice.ui;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.notify.ui.CreateNoticeEditorActivity;
import com.elnoren.mobile.notify.widget.WordWrapViewReceiver;
import com.elnoren.study.contacts.ContactPersonInfo;

public class NoticeEditorCallback implements WordWrapViewReceiver.ReceiverListener {
    public final CreateNoticeEditorActivity activity;

    public NoticeEditorCallback(CreateNoticeEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPersonRemoved(ContactPersonInfo personInfo) {
        CreateNoticeEditorActivity.removeContactPerson(activity, personInfo);
    }

    @Override
    public void onReceiversChanged() {
        CreateNoticeEditorActivity.updateSendButton(
                activity,
                CreateNoticeEditorActivity.getNoticeTitle(activity),
                CreateNoticeEditorActivity.getNoticeContent(activity));
    }

    @Override
    public void onClazzRemoved(Clazz clazz) {
        // Only the class selection changes here. The send button waits for onReceiversChanged.
        CreateNoticeEditorActivity.getSelectedClazzes(activity).remove(clazz);
    }

    @Override
    public void onAddReceiver() {
        CreateNoticeEditorActivity.selectReceivers(activity);
    }
}
