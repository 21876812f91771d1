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
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
        Object obj = arg0.getItemAtPosition(pos);
        // Only rows whose item is a MissionGroup react. Other rows do nothing.
        if (obj instanceof MissionGroup) {
            CourseMissionActivity.onGroupLongClick(activity);
        }
        // Returning false leaves the long press unconsumed in every case.
        return false;
    }
}
