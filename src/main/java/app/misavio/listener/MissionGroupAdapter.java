/*
 * Shows mission groups one row each. A recycled row is reused, and only a missing one is inflated
 * from the item layout; the group's name is then written into it. The list is kept by reference as
 * given, so the caller's later changes show once notifyDataSetChanged runs. A row's tap goes to
 * whatever listener is set when the tap happens, so a listener set after binding still hears it.
 */
package app.misavio.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoren.misavio.common.model.MissionGroup;
import com.elnoren.mobile.R;

import java.util.List;

/**
 * A course's mission groups, one name a row; a tap goes to the click listener with the row's
 * position.
 */
public class MissionGroupAdapter extends BaseAdapter {

    public interface OnMissionGroupClickListener {
        void onMissionGroupClick(MissionGroup group, int position);
    }

    private final Context context;
    private final List<MissionGroup> groups;
    /**
     * Null until setOnMissionGroupClickListener is called; taps are ignored while it is null.
     */
    private OnMissionGroupClickListener clickListener;

    public MissionGroupAdapter(Context context, List<MissionGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    public void setOnMissionGroupClickListener(OnMissionGroupClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public MissionGroup getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so it changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.course_mission_group_item, parent, false);
        }
        MissionGroup group = groups.get(position);
        ((TextView) convertView.findViewById(R.id.course_mission_group_name)).setText(group.getName());
        // A new listener is set on every bind because a recycled row still holds the lambda of the
        // group it showed before; this one captures the group and position of this bind.
        convertView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onMissionGroupClick(group, position);
            }
        });
        return convertView;
    }
}
