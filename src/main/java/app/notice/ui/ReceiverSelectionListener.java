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
    public void onPersonAdded(ContactPersonInfo person) {
        // Added people go through the activity's handler rather than straight into a list.
        CreateNoticeEditorActivity.handleReceiverPerson(activity, person);
    }

    @Override
    public void onClassRemoved(Clazz clazz) {
        // A removed class is dropped from the activity's list of receiver classes.
        CreateNoticeEditorActivity.getReceiverClasses(activity).remove(clazz);
    }

    @Override
    public void onClearRequested() {
        // Only members and groups are passed when receivers are rebuilt. Classes are not part of
        // this refresh.
        CreateNoticeEditorActivity.updateReceivers(
                activity,
                CreateNoticeEditorActivity.getReceiverMembers(activity),
                CreateNoticeEditorActivity.getReceiverGroups(activity)
        );
    }

    @Override
    public void onNewReceiverRequested() {
        CreateNoticeEditorActivity.selectReceivers(activity);
    }
}
