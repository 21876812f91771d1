/*
 * Handles a confirmation in a follow or unfollow dialog, working through GroupActionHelper. Type 1
 * toggles attention on the item's group. Any other type toggles attention on the item's creator.
 * The pressed button index is ignored, so any dialog click performs the toggle.
 */
package app.group.ui.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.group.Group4Newest;

public class GroupActionDialogListener implements DialogInterface.OnClickListener {

    public final GroupActionHelper helper;
    public final int type;
    public final DynamicDataInfo dataInfo;

    public GroupActionDialogListener(GroupActionHelper helper, int type, DynamicDataInfo dataInfo) {
        this.helper = helper;
        this.type = type;
        this.dataInfo = dataInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (type == 1) {
            Group4Newest group = dataInfo.getCircle();
            // A missing group counts as not followed, so a null circle leads to followGroup
            // instead of a null dereference.
            boolean isFollowed = group != null && group.getAttention() == 1;
            if (isFollowed) {
                GroupActionHelper.setGroupAttention(helper, dataInfo, false);
            } else {
                GroupActionHelper.followGroup(helper, dataInfo);
            }
        } else {
            // Creator attention is read from the helper's attention manager by create id; a
            // followed creator is unfollowed, otherwise followUser runs.
            if (GroupActionHelper.getAttentionManager(helper).isAttention(dataInfo.getCreateId())) {
                helper.setUserAttention(dataInfo.getCreateId(), false);
            } else {
                GroupActionHelper.followUser(helper, dataInfo);
            }
        }
    }
}
