/*
 * Loader callback that refreshes the NoteDetailFragment's note adapter after an AsyncLoader2 load
 * completes.
 */
package app.filepicker.ui;

import app.client.mobile.resource.loader.AsyncLoader2;

public class LoadCompleteListener implements AsyncLoader2.LoadCallback {

    public final NoteDetailFragment owner;

    public LoadCompleteListener(NoteDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadComplete() {
        // The adapter may not exist yet. In that case the refresh is skipped instead of throwing.
        if (NoteDetailFragment.getNoteAdapter(owner) != null) {
            NoteDetailFragment.getNoteAdapter(owner).notifyDataSetChanged();
        }
    }
}
