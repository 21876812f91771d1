/*
 * Routes each choice from the resource-selection popup to the matching GroupResourceActivity
 * opener for resource, file, note or cloud. The listener holds no state beyond the activity.
 */
package app.group.listener;

import com.elnoren.mobile.group.ui.GroupResourceActivity;

public class GroupResourceCallback implements GroupSelectResPopup.SelectResListener {

    public final GroupResourceActivity activity;

    public GroupResourceCallback(GroupResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectResource() {
        GroupResourceActivity.openResourceSelect(activity);
    }

    @Override
    public void onSelectFile() {
        GroupResourceActivity.openFileSelect(activity);
    }

    @Override
    public void onSelectNote() {
        GroupResourceActivity.openNoteSelect(activity);
    }

    @Override
    public void onSelectCloud() {
        GroupResourceActivity.openCloudSelect(activity);
    }
}
