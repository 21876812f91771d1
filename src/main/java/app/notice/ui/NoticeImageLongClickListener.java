/*
 * Long-press handler for the notice image grid. It shows options for a selected image and consumes
 * the event. The trailing cell after the images returns false.
 */
package app.notice.ui;

import android.view.View;

import com.elnoren.mobile.group.widget.TopicGridView;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

public class NoticeImageLongClickListener implements TopicGridView.OnItemLongClickListener {

    public final CreateNoticeActivity2 activity;

    public NoticeImageLongClickListener(CreateNoticeActivity2 activity) {

        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(View v, int position) {

        // The cell whose index equals the selection size is the add slot, which has no options, so
        // the long press is left unhandled.
        if (position == CreateNoticeActivity2.getSelectedImages(activity).size()) {
            return false;
        }

        CreateNoticeActivity2.showImageOptions(activity, v, position);
        return true;
    }
}
