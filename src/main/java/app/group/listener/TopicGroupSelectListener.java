/*
 * Receives NoteSelector's result for a history choice made in CreateTopicForwardCallback and
 * applies it to the same CreateTopicActivity, reached through the parent's owner. Both outcomes
 * hide the loading view that onHistoryClick showed.
 */
package app.group.listener;

import android.view.View;

import app.core.mobile.note.ui.NoteSelector;
import app.note.settings.TopicSettingsApplier;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ui.CreateTopicActivity;
import com.elnoren.mobile.note.NoteBook;

public class TopicGroupSelectListener implements NoteSelector.Callback {
    public final CreateTopicForwardCallback parent;

    public TopicGroupSelectListener(CreateTopicForwardCallback owner) {
        this.parent = owner;
    }

    @Override
    public void onNoteBookSelected(NoteBook noteBook, boolean finish) {
        CreateTopicActivity.getLoadingView(this.parent.owner.activity).setVisibility(View.GONE);
        // A notebook result closes the activity only when the selector asks for it.
        if (finish) {
            this.parent.owner.activity.finish();
        }
    }

    @Override
    public void onGroupSelected(Group group, boolean finish) {
        CreateTopicActivity.getLoadingView(this.parent.owner.activity).setVisibility(View.GONE);
        CreateTopicActivity.setGroup(this.parent.owner.activity, group);
        CreateTopicActivity.showGroup(this.parent.owner.activity, group);
        // ActivityHolder binding and the topic settings both use the group read back by
        // getCurrentGroup after setGroup and showGroup; onGroupChanged follows them.
        new ActivityHolder().bind(this.parent.owner.activity, CreateTopicActivity.getCurrentGroup(this.parent.owner.activity));
        new TopicSettingsApplier().apply(this.parent.owner.activity, CreateTopicActivity.getCurrentGroup(this.parent.owner.activity));
        CreateTopicActivity.onGroupChanged(this.parent.owner.activity);
    }
}
