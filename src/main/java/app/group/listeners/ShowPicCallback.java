/*
 * Applies a show-picture setting change to the resource-topic list. If the fragment is not
 * finishing and the changed group id matches its group, it stores the new value and refreshes the
 * topic list.
 */
package app.group.listeners;

import com.elnoren.mobile.group.branch.ResourceTopicListFragment;

import app.common.util.StringUtils;

public class ShowPicCallback implements NoticeSettingsFragment.SettingsListAdapterHolder {
    public final ResourceTopicListFragment fragment;

    public ShowPicCallback(ResourceTopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShowPicChanged(String groupId, int show) {
        if (fragment.isFinishing())
            return;
        // Changes for other groups are dropped, as are changes that arrive while the fragment is
        // finishing.
        if (StringUtils.isEqual(groupId, ResourceTopicListFragment.getGroup(fragment).getId())) {
            ResourceTopicListFragment.getGroup(fragment).setShowPic(show);
            ResourceTopicListFragment.refreshTopicList(fragment);
        }
    }
}
