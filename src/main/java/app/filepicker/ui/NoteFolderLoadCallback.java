package app.filepicker.ui;

import com.elnoren.mobile.resource.flower.FriendFlowerData;

import java.util.List;

import app.main.flower.loader.NoteFolderLoader;

/**
 * Hands the loaded flower counts to the note list, which keeps the signed-in user's.
 */
public class NoteFolderLoadCallback implements NoteFolderLoader.Callback {
    public final NoteListFragment owner;

    public NoteFolderLoadCallback(NoteListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoaded(List<FriendFlowerData> flowers) {
        if (flowers != null && owner.isAdded()) {
            NoteListFragment.updateCurrentUserFlowerFor(owner, flowers);
        }
    }
}
