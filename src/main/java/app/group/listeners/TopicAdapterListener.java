/*
 * Connects the topic list adapter's callbacks to the group topic fragment that owns it. Folder and
 * topic taps open screens, menus or editors through the fragment's static helpers, and the
 * permission checks read flags from the group info's auth object. Opening a folder or a topic
 * clears its unread state locally and refreshes the adapter. Both taps return early when
 * CommonUtils.isFastClick(1000) reports a fast repeat.
 */
package app.group.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.ChatCourseInfo;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.bean.CourseGroupClassItem;
import com.elnoren.mobile.group.branch.TopicRootAdapter;
import com.elnoren.mobile.group.ui.TopicListInFolderActivity;
import com.elnoren.mobile.resource.flower.UserFlower;

import app.group.topic.batch.TopicFolderEditor;
import app.group.viewer.AttachmentViewer;
import app.note.NoteArgs;

public class TopicAdapterListener implements TopicRootAdapter.TopicListener {

    public final GroupTopicFragment owner;

    public TopicAdapterListener(GroupTopicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFolderShow(TopicFolder folder) {
        owner.showFolder(folder, 0);
    }

    @Override
    public void onFolderOperate(TopicFolder folder) {
        GroupTopicFragment.operateFolder(owner, folder);
    }

    @Override
    public CourseGroupClassItem getCourseClassItem() {
        return GroupTopicFragment.getClassItem(owner);
    }

    /**
     * Returns false when the group info or its auth object is missing; only a modify-folder flag
     * of exactly 1 grants permission, so 0 or 2 deny.
     */
    @Override
    public boolean canModifyFolder() {
        return GroupTopicFragment.getGroupInfo(owner) != null && GroupTopicFragment.getGroupInfo(owner).getGroupAuth() != null
                && GroupTopicFragment.getGroupInfo(owner).getGroupAuth().getModifyTopicFolder() == 1;
    }

    @Override
    public boolean canDeleteFolder() {
        // Uses the same null-guarded check as canModifyFolder, but reads the delete-folder flag,
        // which must be exactly 1.
        return GroupTopicFragment.getGroupInfo(owner) != null && GroupTopicFragment.getGroupInfo(owner).getGroupAuth() != null
                && GroupTopicFragment.getGroupInfo(owner).getGroupAuth().getDelTopicFolder() == 1;
    }

    @Override
    public void onFolderManage(TopicFolder folder) {
        TopicFolderEditor.edit(
                owner.getActivity(),
                GroupTopicFragment.getGroup(owner),
                null,
                folder,
                GroupTopicFragment.getClassItem(owner)
        );
    }

    @Override
    public boolean isManageable() {
        return owner.canManage(GroupTopicFragment.getGroup(owner));
    }

    @Override
    public void onFolderClick(TopicFolder folder) {
        // Skips the tap when isFastClick(1000) reports a repeat, so one quick double tap cannot
        // launch the folder screen twice.
        if (CommonUtils.isFastClick(1000)) {
            return;
        }
        Intent intent = new Intent(
                owner.getActivity(), TopicListInFolderActivity.class
        );
        Bundle bd = new Bundle();
        // Class context is optional: only when the arguments carry clazzData does the bundle get
        // the class source flag and that data.
        ChatCourseInfo clazzInfo = owner.getArguments().getParcelable("clazzData");
        if (clazzInfo != null) {
            bd.putInt(NoteArgs.FROM_KEY, NoteArgs.FROM_CLAZZ);
            bd.putParcelable("clazzData", clazzInfo);
        }
        bd.putParcelable("groupInfo", GroupTopicFragment.getGroup(owner));
        bd.putParcelable("folder", folder);
        bd.putParcelable("courseGroupClassInfo", GroupTopicFragment.getClassItem(owner));
        bd.putLong("groupUndateTime", GroupTopicFragment.getGroupUpdateTime(owner));
        // The fragment's whole folder list travels with the intent, alongside the group, the
        // folder, the class item and the update time.
        bd.putParcelableArrayList("folderlist", GroupTopicFragment.getFolderList(owner));
        intent.putExtras(bd);
        // Request code 4068 identifies this launch when its result returns to the fragment.
        owner.startActivityForResult(intent, 4068);
        // The unread count is zeroed locally right after launch, and the adapter refresh redraws
        // the row without a reload.
        folder.setUnReadCount(0);
        GroupTopicFragment.getAdapter(owner).notifyDataSetChanged();
    }

    @Override
    public boolean onTopicMenu(View attachmentItem, View more, View share, Topic topic) {
        // Passing a null attachment builds the menu for the whole topic; onAttachmentMenu passes
        // the tapped attachment instead.
        return GroupTopicFragment.showTopicMenu(owner, attachmentItem, more, share, topic, null);
    }

    @Override
    public boolean onFolderLongClick(View shareTopic, TopicFolder folder) {
        GroupTopicFragment.showFolderOptions(owner);
        // Returning true consumes the long press, so no click is delivered after it.
        return true;
    }

    @Override
    public void onUserClick(String userId) {
        owner.openUserPage(userId);
    }

    @Override
    public void onTopicUpdate(Topic topic) {

    }

    @Override
    public void onTopicOperate(Topic topic) {
        GroupTopicFragment.operateTopic(owner, topic);
    }

    @Override
    public void onTopicClick(Topic topic, boolean clickHead) {
        if (CommonUtils.isFastClick(1000)) {
            return;
        }
        // 是否在主题列表中打开文件
        if (topic.isActiveTopic() && clickHead) {
            // get(0) needs an active topic to carry at least one attachment when it is opened from
            // its head.
            Attachment attachment = topic.getAttachment().get(0);
            AttachmentViewer.getInstance().open(owner.getActivity(), attachment);
        } else {
            // Unlike onFolderClick, clazzData is passed on even when it is null.
            ChatCourseInfo clazzInfo = owner.getArguments().getParcelable("clazzData");
            NoticeSettingsFragment.getInstance().openTopicDetail(
                    owner.getActivity(),
                    GroupTopicFragment.getGroup(owner),
                    topic,
                    GroupTopicFragment.getFolderList(owner),
                    0,
                    true,
                    0,
                    GroupTopicFragment.getClassItem(owner),
                    clazzInfo);
        }
        // Read reporting runs only when the topic's flag is 1, and takes the head or body path
        // depending on where the tap landed.
        if (topic.getAlreadlyRead() == 1) {
            if (clickHead) {
                GroupTopicFragment.readTopicFromHead(owner, topic);
            } else {
                GroupTopicFragment.readTopic(owner, topic);
            }
        }
        // The flag is set to 0 unconditionally, e.g. a second tap on the same topic sends no
        // further read report.
        topic.setAlreadlyRead(0);
        GroupTopicFragment.getAdapter(owner).notifyDataSetChanged();
    }

    @Override
    public void onTopicSelected(Topic topic) {
        NoticeSettingsFragment.getInstance().handleTopic(owner.getActivity(), topic);
    }

    @Override
    public void onAttachmentMenu(View user, View share, Topic topic, Attachment attachment) {
        GroupTopicFragment.showTopicMenu(owner, user, share, share, topic, attachment);
    }

    @Override
    public void onTopicDetail(Topic topic) {
        NoticeSettingsFragment.getInstance().openTopicForMode(
                owner.getActivity(),
                GroupTopicFragment.getGroup(owner),
                topic,
                GroupTopicFragment.getFolderList(owner),
                GroupTopicFragment.getClassItem(owner),
                9);
    }

    @Override
    public UserFlower getCreatorFlower(Topic topic) {
        // Flower data is keyed by the puid of the topic's creator; loadCreatorFlower requests a
        // load for that same puid.
        return GroupTopicFragment.getUserFlower(owner, topic.getCreate_puid());
    }

    @Override
    public void loadCreatorFlower(Topic topic) {
        GroupTopicFragment.loadUserFlower(owner, topic.getCreate_puid(), false);
    }
}
