package app.mobile.listener;

import com.elnoren.mobile.group.Group;

import java.util.List;

/** Told which groups the user picked. */
public interface OnGroupsSelectedListener {
    void onSelected(List<Group> list);
}
