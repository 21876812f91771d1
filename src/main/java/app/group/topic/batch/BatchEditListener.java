/*
 * Topic-list callback for the batch-edit screen in which only the user-flower lookup does work,
 * resolving it through the activity from the topic creator's puid. Every click, reply, praise,
 * check, menu, folder and unit event is ignored, and each yes/no query answers false, so the
 * adapter sees a list that is not in edit mode, has no manager rights and has folder menus
 * disabled.
 */
package app.group.topic.batch;

import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.bean.CourseGroupClassItem;
import com.elnoren.mobile.group.branch.TopicRootAdapter;
import com.elnoren.mobile.group.topic.BatchEditTopicFolderActivity;
import com.elnoren.mobile.resource.flower.UserFlower;

public class BatchEditListener implements TopicRootAdapter.TopicItemCallback {
    public final BatchEditTopicFolderActivity activity;

    public BatchEditListener(BatchEditTopicFolderActivity activity) {this.activity = activity;}

    @Override
    public void onTopicClick(Topic topic) {

    }

    @Override
    public UserFlower getUserFlower(Topic topic) {
        // The creator puid is read from the topic first, so a null topic throws
        // NullPointerException here before the activity helper runs.
        return BatchEditTopicFolderActivity.getUserFlower(activity, topic.getCreate_puid());
    }

    @Override
    public void onTopicReply(Topic topic) {

    }

    @Override
    public void onTopicAuthorClick(Topic topic) {

    }

    @Override
    public void onTopicChecked(Topic topic, boolean checked) {

    }

    @Override
    public void onTopicPraise(Topic topic) {

    }

    @Override
    public boolean onTopicLongClick(View anchorView, View longClickView, View attachMentContainerView, Topic topic) {
        return false;
    }

    @Override
    public void onAttachmentLongClick(View attachmentView, View longClickView, Topic topic, Attachment attachment) {

    }

    @Override
    public void onTopicMenu(Topic topic) {

    }

    @Override
    public CourseGroupClassItem getClassItem() {
        // No class item is supplied, so anything that asks this callback for one receives null.
        return null;
    }

    @Override
    public boolean isEditMode() {
        // Edit mode, manager rights and the folder menu flag below all report false from this
        // callback.
        return false;
    }

    @Override
    public boolean isManager() {
        return false;
    }

    @Override
    public void onFolderClick(TopicFolder topicFolder) {

    }

    @Override
    public void onFolderEdit(TopicFolder topicFolder) {

    }

    @Override
    public boolean onFolderLongClick(View anchorView, TopicFolder folder) {
        return false;
    }

    @Override
    public void onFolderDelete(TopicFolder topicFolder) {

    }

    @Override
    public boolean isFolderMenuEnabled() {
        return false;
    }

    @Override
    public void onFolderMove(TopicFolder topicFolder) {

    }

    @Override
    public void onUnitClick(String unitId) {

    }
}
