/*
 * Handles the choice made in ProfileNavigator's create-mode picker for the group topic list:
 * choice 0 opens the topic editor for the fragment's group, and any other choice opens the
 * profile.
 */
package app.group.listener;

import android.content.Intent;
import android.os.Bundle;

import app.profile.ProfileNavigator;

import com.elnoren.mobile.group.ui.CreateTopicActivityNew;
import app.group.listeners.GroupTopicFragment;

/**
 * {@link ProfileNavigator} 选择创建方式的回调
 */
public class GroupTopicSelectListener implements ProfileNavigator.Callback {
    public final GroupTopicFragment fragment;

    public GroupTopicSelectListener(GroupTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(int resultCode) {
        if (resultCode == 0) {
            // The editor receives the group info, the course class info and, when set, the folder,
            // all packed into one bundle under the key "args".
            Intent intent = new Intent(fragment.getActivity(), CreateTopicActivityNew.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("groupInfo", GroupTopicFragment.getGroupInfo(fragment));
            bundle.putParcelable("courseGroupClassInfo", GroupTopicFragment.getCourseGroupClassInfo(fragment));
            // The folder key is only added when a folder is set, so the editor finds no "folder"
            // entry at the top level.
            if (GroupTopicFragment.getFolder(fragment) != null) {
                bundle.putParcelable("folder", GroupTopicFragment.getFolder(fragment));
            }
            intent.putExtra("args", bundle);
            // Started for a result so the fragment's result handling runs when the editor closes.
            fragment.startActivityForResult(intent, 65298);
        } else {
            ProfileNavigator.openProfile(fragment.getContext());
        }
    }

    /**
     * Cancelling the picker does nothing.
     */
    @Override
    public void onCancelled() {
    }
}
