/*
 * Opens CreateSubjectActivity with a fixed type and the parent folder's id.
 */
package app.resource.ui.subject;

import android.app.Activity;
import android.content.Intent;

import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.ui.CreateSubjectActivity;

/**
 * Starts creating a subject inside the given folder.
 */
public class SubjectFolderLauncher {

    public static void start(Activity activity, FolderInfo parent) {
        Intent intent = new Intent(activity, CreateSubjectActivity.class);
        intent.putExtra("type", 30720);
        // The id is passed as a string; a cfid of 12 becomes "12".
        intent.putExtra("folderId", parent.getCfid() + "");
        activity.startActivity(intent);
    }
}
