/*
 * Refreshes the move-folder screen when a new folder list is observed. It replaces the activity's
 * folder list, refreshes the activity's folder state and redraws the adapter.
 */
package app.notice.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.notify.bean.Folders;
import com.elnoren.mobile.notify.ui.MoveNoticeFolderActivity;

import java.util.List;

public class FoldersObserver implements Observer<List<Folders>> {

    public final MoveNoticeFolderActivity activity;

    public FoldersObserver(MoveNoticeFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable List<Folders> folders) {
        // The list is cleared and refilled in place, not reassigned, so the same list object is
        // the one passed to updateFolders and shown by the adapter.
        MoveNoticeFolderActivity.getFolders(activity).clear();
        MoveNoticeFolderActivity.getFolders(activity).addAll(folders);
        MoveNoticeFolderActivity.updateFolders(activity, MoveNoticeFolderActivity.getFolders(activity));
        MoveNoticeFolderActivity.getFolderAdapter(activity).notifyDataSetChanged();
    }
}
