/*
 * Save callback that, on completion, tells the my-and-friends data fragment that data changed and
 * starts a folder sync for the activity. Both steps happen whether or not the save succeeded, and
 * the reason string is not read.
 */
package app.resource.folder.listener;

import app.mobile.module.resource.ResourceFolderManager;

import android.content.Context;

import com.elnoren.mobile.resource.ui.CreateFolderActivity;
import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

public class FolderSaveCallback implements ResourceFolderManager.SubscribeCallback {
    public final CreateFolderActivity activity;

    public FolderSaveCallback(CreateFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // Do nothing
    }

    @Override
    public void onComplete(Context context, boolean succeed, String reason) {
        MyAndFriendsSubDataFragment.notifyDataChanged(context);
        ResourceFolderManager.with(this.activity).syncFolders(this.activity);
    }
}
