/*
 * Receives resources picked in ResourcePicker and adds them to the notice being written. The
 * activity then redraws its resource view and updates its draft state, in that order.
 */
package app.notice.ui;

import app.resource.ui.ResourcePicker;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

public class ResourceSelectListener implements ResourcePicker.OnResourceSelectListener {
    public final CreateNoticeActivity2 activity;

    public ResourceSelectListener(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceSelected(List<Resource> list) {
        // A null or empty selection leaves the notice and its draft state untouched.
        if (list == null || list.isEmpty()) {
            return;
        }

        CreateNoticeActivity2.addResources(activity, list);
        CreateNoticeActivity2.refreshResourceView(activity);
        CreateNoticeActivity2.updateDraftState(activity);
    }
}
