/*
 * Forwards events from the receiver chip view to the notice editor. Removals update the selected
 * people or classes, any change rechecks the send button against the current title and content,
 * and the add action opens receiver selection.
 */
package app.notice.ui;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.notify.ui.CreateNoticeEditorActivity;
import com.elnoren.mobile.notify.widget.WordWrapViewReceiver;
import com.elnoren.study.contacts.ContactPersonInfo;

public class ReceiverSelectionListener implements WordWrapViewReceiver.ReceiverListener {

    public final CreateNoticeEditorActivity activity;

    public ReceiverSelectionListener(CreateNoticeEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPersonRemoved(ContactPersonInfo person) {
        // People are removed through the activity's removal method, while classes are removed
        // directly from its selected list below.
        CreateNoticeEditorActivity.removeContactPerson(activity, person);
    }

    @Override
    public void onClazzRemoved(Clazz clazz) {
        CreateNoticeEditorActivity.getSelectedClazzes(activity).remove(clazz);
    }

    @Override
    public void onReceiversChanged() {
        // The title and content are read fresh on each change, so the button reflects the text as
        // it stands now.
        CreateNoticeEditorActivity.updateSendButton(activity,
                CreateNoticeEditorActivity.getNoticeTitle(activity), CreateNoticeEditorActivity.getNoticeContent(activity));
    }

    @Override
    public void onAddReceiver() {
        CreateNoticeEditorActivity.selectReceivers(activity);
    }
}
