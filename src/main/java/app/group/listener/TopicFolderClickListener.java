/*
 * Dialog button listener that calls updateFolder on TopicFolderListActivity with the folder
 * captured at construction and the value 1; which button was pressed is not checked.
 */
package app.group.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.topic.TopicFolderListActivity;

public class TopicFolderClickListener implements DialogInterface.OnClickListener {
    public final TopicFolderListActivity activity;
    public final TopicFolder folder;

    public TopicFolderClickListener(TopicFolderListActivity activity, TopicFolder topicFolder) {
        this.activity = activity;
        this.folder = topicFolder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.updateFolder(this.folder, 1);
    }
}
