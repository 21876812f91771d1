/*
 * Deferred task for the search page, reached through the owner held by a title dismiss listener.
 * When the search box is shown, it focuses the box, restores the saved cursor position and opens
 * the soft keyboard. Otherwise it reloads the result list at its current page index and page size,
 * so the same page is shown again.
 */
package app.filepicker.ui;

import app.base.util.ImageLoader;

public class FocusRunnable implements Runnable {
    public final TitleDismissListener listener;

    public FocusRunnable(TitleDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (NoteSearchPage.isSearchShown(this.listener.owner)) {
            NoteSearchPage.getSearchEditText(this.listener.owner).requestFocus();
            NoteSearchPage.getSearchEditText(this.listener.owner).requestFocusFromTouch();
            NoteSearchPage.getSearchEditText(this.listener.owner).setSelection(NoteSearchPage.getSearchSelection(this.listener.owner));
            ImageLoader.showSoftInput(NoteSearchPage.getContext(this.listener.owner), NoteSearchPage.getSearchEditText(this.listener.owner));
        }
        else {
            NoteSearchPage.getResultList(this.listener.owner).reload(NoteSearchPage.getResultList(this.listener.owner).pageIndex, NoteSearchPage.getResultList(this.listener.owner).pageSize);
        }
    }
}
