/*
 * Handles the three choices of the topic chooser popup on CreateTopicActivity: notebook, group, or
 * a past forward target. Each choice dismisses the popup and clears the activity's stored
 * reference to it. A history choice also shows the loading view and hands off to NoteSelector,
 * whose result comes back through TopicGroupSelectListener.
 */
package app.group.listener;

import android.view.View;

import app.note.listener.TopicChooserPopup;
import app.core.mobile.note.ui.NoteSelector;

import com.elnoren.mobile.group.ForwardHistory;
import com.elnoren.mobile.group.ui.CreateTopicActivity;

public class CreateTopicForwardCallback implements TopicChooserPopup.Callback {
    public final CreateTopicPopupClick owner;

    public CreateTopicForwardCallback(CreateTopicPopupClick owner) {
        this.owner = owner;
    }

    @Override
    public void onNoteBookClick() {
        // The notebook selection runs before the popup closes; onHistoryClick closes the popup
        // first.
        CreateTopicActivity.selectNoteBook(this.owner.activity);
        CreateTopicActivity.getTopicChooserPopup(this.owner.activity).dismiss();
        CreateTopicActivity.setTopicChooserPopup(this.owner.activity, null);
    }

    @Override
    public void onGroupClick() {
        CreateTopicActivity.selectGroup(this.owner.activity);
        CreateTopicActivity.getTopicChooserPopup(this.owner.activity).dismiss();
        CreateTopicActivity.setTopicChooserPopup(this.owner.activity, null);
    }

    @Override
    public void onHistoryClick(ForwardHistory history) {
        CreateTopicActivity.getTopicChooserPopup(this.owner.activity).dismiss();
        CreateTopicActivity.setTopicChooserPopup(this.owner.activity, null);
        // The loading view stays visible until TopicGroupSelectListener hides it when NoteSelector
        // reports back.
        CreateTopicActivity.getLoadingView(this.owner.activity).setVisibility(View.VISIBLE);
        NoteSelector.show(this.owner.activity, history, new TopicGroupSelectListener(this), false);
    }
}
