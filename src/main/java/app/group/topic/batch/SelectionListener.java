/*
 * Selection and drag callback for the batch-edit activity: topic and folder checks are answered by
 * the activity, and drag starts go to its drag helper. Each change adds to or removes from the
 * matching selection and then calls updateSelectionState, so the activity's selection state
 * follows every toggle.
 */
package app.group.topic.batch;

import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.topic.BatchEditTopicFolderActivity;

public class SelectionListener implements TopicDragHelper.SelectListener {
    public final BatchEditTopicFolderActivity activity;

    public SelectionListener(BatchEditTopicFolderActivity activity) {this.activity = activity;}

    @Override
    public boolean isTopicSelected(Topic topic) {
        // A null topic counts as unselected and is never passed on to the activity; folders get
        // the same guard below.
        if (null == topic) {
            return false;
        }
        return BatchEditTopicFolderActivity.isTopicSelected(activity, topic);
    }

    @Override
    public void onStartDrag(TopicDragHelper.DragItem dragItem) {
        TopicDragHelper dragHelper = BatchEditTopicFolderActivity.getDragHelper(activity);
        dragHelper.startDrag(dragItem);
    }

    @Override
    public void onTopicSelectChanged(Topic topic, boolean selected) {
        if (null == topic) {
            return;
        }
        // Selecting adds through the returned collection directly, while deselecting goes through
        // the activity's remove helper.
        if (selected) {
            BatchEditTopicFolderActivity.getSelectedTopics(activity).add(topic);
        } else {
            BatchEditTopicFolderActivity.removeSelectedTopic(activity, topic);
        }
        // This runs after both branches, so the selection state is refreshed on select and
        // deselect alike.
        BatchEditTopicFolderActivity.updateSelectionState(activity);
    }

    @Override
    public boolean isFolderSelected(TopicFolder folder) {
        if (null == folder) {
            return false;
        }
        return BatchEditTopicFolderActivity.isFolderSelected(activity, folder);
    }

    @Override
    public void onFolderSelectChanged(TopicFolder folder, boolean selected) {
        if (null == folder) {
            return;
        }
        if (selected) {
            BatchEditTopicFolderActivity.getSelectedFolders(activity).add(folder);
        } else {
            BatchEditTopicFolderActivity.removeSelectedFolder(activity, folder);
        }
        BatchEditTopicFolderActivity.updateSelectionState(activity);
    }
}
