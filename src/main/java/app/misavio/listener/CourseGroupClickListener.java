/*
 * Handles a group tap in the course list. Quick repeat taps are dropped. Otherwise a type 0 item
 * opens its class and a type 2 item opens its mission, and any other type does nothing.
 */
package app.misavio.listener;

import android.view.View;
import android.widget.ExpandableListView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.misavio.ui.CourseItem;

public class CourseGroupClickListener implements ExpandableListView.OnGroupClickListener {

    public final ExpandableListFragment host;

    public CourseGroupClickListener(ExpandableListFragment host) {
        this.host = host;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (CommonUtils.isFastClick()) {
            return false;
        }
        CourseItem item = ExpandableListFragment.getAdapter(host).getGroup(groupPosition);
        if (item.getType() == 0) {
            ExpandableListFragment.openClazz(host, item.getClazz());// 打开课程
        } else if (item.getType() == 2) {
            ExpandableListFragment.openMission(host, item.getMission());
        }
        // Returning false leaves the default expand and collapse handling to the list view,
        // including after a dropped fast click.
        return false;
    }
}
