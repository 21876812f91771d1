/*
 * Relays image-adapter events on the report screen to GroupReportActivity: the add tile calls
 * addImage, and a delete calls deleteImage with the tapped position; item taps have no effect.
 */
package app.group.listener;

import com.elnoren.mobile.group.ui.GroupReportActivity;

public class GroupReportListener implements ReportImageAdapter.DeleteListener {
    public final GroupReportActivity activity;

    public GroupReportListener(GroupReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdd() {
        GroupReportActivity.addImage(this.activity);
    }

    @Override
    public void onDelete(int position) {
        // The adapter position of the image to remove.
        GroupReportActivity.deleteImage(this.activity, position);
    }

    @Override
    public void onItemClick(int i) {
    }
}
