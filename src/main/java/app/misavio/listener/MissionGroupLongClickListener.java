/*
 * Long-click listener for an adapter view that notifies the activity only when the pressed item is
 * a MissionGroup.
 */
package app.misavio.listener;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.misavio.common.model.MissionGroup;
import com.elnoren.mobile.misavio.ui.CourseMissionActivity;

public class MissionGroupLongClickListener implements AdapterView.OnItemLongClickListener {

    public final CourseMissionActivity activity;

    public MissionGroupLongClickListener(CourseMissionActivity missionEditActivity) {
        this.activity = missionEditActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
        Object item = parent.getItemAtPosition(pos);
        // Items of other types are skipped, and so are null items, since instanceof is false for
        // null.
        if (item instanceof MissionGroup) {
            CourseMissionActivity.onGroupLongClick(activity);
        }
        // Returning false reports the long click as not consumed, even for group items.
        return false;
    }
}
