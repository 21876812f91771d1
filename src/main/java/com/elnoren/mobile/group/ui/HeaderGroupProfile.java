/*
 * A custom LinearLayout that inflates its own layout and shows a group's name plus a join-check
 * switch that is visible only when the caller says the viewer is the creator. Click and check
 * events go to listener classes that receive this view. The static helpers let those classes reach
 * the toggle listener and open the profile editor for the group last passed to setGroup.
 */
package com.elnoren.mobile.group.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.group.listener.GroupProfileHeaderClickListener;
import app.group.listener.HeaderCheckedChangeListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;

/**
 * A group at the top of its members: its name opens its profile; for its creator, the switch
 * whether joining needs the creator's check, told to the listener.
 */
public class HeaderGroupProfile extends LinearLayout {

    public interface OnToggleListener {
        void onToggle(boolean checked);
    }

    private final TextView nameView;
    private final CompoundButton checkView;
    private OnToggleListener listener;
    /**
     * Kept so showProfile can pass the same group to the editor; it is set only by setGroup.
     */
    private Group group;

    public HeaderGroupProfile(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view (true) makes the layout's children children of this LinearLayout,
        // which is why findViewById on the next lines finds them.
        LayoutInflater.from(context).inflate(R.layout.view_header_group_profile, this, true);
        nameView = findViewById(R.id.tvHeaderGroupName);
        checkView = findViewById(R.id.swHeaderGroupCheck);
        nameView.setOnClickListener(new GroupProfileHeaderClickListener(this));
    }

    public void setGroup(Group group, boolean creator) {
        this.group = group;
        nameView.setText(group.getName());
        // The listener is removed before setChecked, because setChecked fires the change listener
        // and would report a state the user never chose.
        checkView.setOnCheckedChangeListener(null);
        // Only isCheck == 1 turns the switch on; any other value leaves it off.
        checkView.setChecked(group.getIsCheck() == 1);
        checkView.setVisibility(creator ? View.VISIBLE : View.GONE);
        checkView.setOnCheckedChangeListener(new HeaderCheckedChangeListener(this));
    }

    public void setOnToggleListener(OnToggleListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null until setOnToggleListener has been called.
     */
    public static OnToggleListener listener(HeaderGroupProfile header) {
        return header.listener;
    }

    /** The group's profile. */
    public static void showProfile(HeaderGroupProfile header) {
        Context context = header.getContext();
        context.startActivity(new Intent(context, GroupProfileEditorActivity.class).putExtra("group", header.group));
    }
}
