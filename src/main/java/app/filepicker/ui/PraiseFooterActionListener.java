/*
 * Footer listener for the praise-users list. The add action calls loadData on the activity, while
 * blank and other clicks do nothing.
 */
package app.filepicker.ui;

import com.elnoren.mobile.group.ui.ViewGroupInfoFooter;
import com.elnoren.mobile.note.ui.NotePraiseUserActivity;

public class PraiseFooterActionListener implements ViewGroupInfoFooter.OnFooterActionListener {

    public final NotePraiseUserActivity activity;



    public PraiseFooterActionListener(NotePraiseUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddClick() {
        NotePraiseUserActivity.loadData(activity);
    }

    /**
     * Left empty on purpose in effect: taps on the blank footer area and other footer actions are
     * ignored.
     */
    @Override
    public void onBlankClick() {
    }

    @Override
    public void onOtherClick() {
    }
}
