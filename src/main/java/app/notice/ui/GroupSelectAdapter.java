/*
 * Binds a list of groups to check-box rows for the group pickers. Each row's tick and enabled
 * state come from the ItemCallback, and each change the user makes is passed back to it with the
 * row's group.
 */
package app.notice.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;

import java.util.List;

/**
 * The groups of a group picker, one check box a row; the callback says which are ticked and
 * hears each change.
 */
public class GroupSelectAdapter extends BaseAdapter {

    /**
     * isPreset takes precedence over isSelected and isDisabled when a row is drawn.
     */
    public interface ItemCallback {
        /** 0 one group at most, 1 several. */
        int getChoiceMode();

        boolean isDisabled(Group group);

        /** A group picked before the picker opened: shown ticked, not to be changed. */
        boolean isPreset(Group group);

        boolean isSelected(Group group);

        void onCheckedChanged(Group group, boolean isChecked);

        void onItemClick(Group group);
    }

    /**
     * Kept by reference, so the owner can refill the list and call notifyDataSetChanged.
     */
    private final List<Group> groups;
    private final ItemCallback callback;

    public GroupSelectAdapter(List<Group> groups, ItemCallback callback) {
        this.groups = groups;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Group getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled check box is reused, so it still carries the listener from its previous group
        // until that listener is cleared below.
        CheckBox box = (CheckBox) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice_group_select, parent, false));
        final Group group = getItem(position);
        // The old listener is removed before setChecked; otherwise setting the state would report
        // the previous row's group as changed.
        box.setOnCheckedChangeListener(null);
        box.setText(group.getName());
        boolean preset = callback.isPreset(group);
        box.setChecked(preset || callback.isSelected(group));
        box.setEnabled(!preset && !callback.isDisabled(group));
        // The new listener is attached after the state is set, so only user taps reach the
        // callback, each with this row's group.
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                callback.onCheckedChanged(group, isChecked);
            }
        });
        return box;
    }
}
