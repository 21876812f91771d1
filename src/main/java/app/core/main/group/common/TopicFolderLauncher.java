/*
 * Starts TopicListInFolderActivity for one folder of a group. open builds a Group holding only its
 * id and a TopicFolder holding its id and name. It passes them, with the class item, as the extras
 * groupInfo, folder and courseGroupClassInfo, which the target activity reads by those names.
 */
package app.core.main.group.common;

import android.app.Activity;
import android.content.Intent;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.bean.CourseGroupClassItem;
import com.elnoren.mobile.group.ui.TopicListInFolderActivity;

/**
 * Opens a group's topic folder by its group and folder ids, as a topic's folder mark names it.
 */
public final class TopicFolderLauncher {
    private TopicFolderLauncher() {
    }

    public static void open(Activity activity, String groupId, int folderId, String folderName, CourseGroupClassItem classItem) {
        Group group = new Group();
        group.setId(groupId);
        TopicFolder folder = new TopicFolder();
        // The folder id arrives as an int but TopicFolder stores a string, so 12 becomes "12".
        folder.setId(String.valueOf(folderId));
        folder.setName(folderName);
        Intent intent = new Intent(activity, TopicListInFolderActivity.class);
        // Group and TopicFolder are put as extras, so they must be Parcelable or Serializable for
        // putExtra to accept them.
        intent.putExtra("groupInfo", group);
        intent.putExtra("folder", folder);
        intent.putExtra("courseGroupClassInfo", classItem);
        activity.startActivity(intent);
    }
}
