/*
 * Routes note events from a NoteEventAdapter to the owning ResourceUploader. Most callbacks pass
 * the selected note, or a pair of cids, straight to one ResourceUploader method: either a static
 * helper that takes owner, or an instance method. onNotebookSelected is the only callback that
 * branches, and onNoteIgnored does nothing.
 */
package app.filepicker.ui;

import app.common.util.StringUtils;
import app.mobile.feature.note.NoteEventAdapter;

import android.view.View;

import com.elnoren.mobile.note.NoteInfo;

/**
 * 笔记事件监听器
 */
public class NoteEventListener extends NoteEventAdapter {

    /**
     * Every callback uses this target, and it is never null-checked here, so it must be given at
     * construction.
     */
    public final ResourceUploader owner;

    public NoteEventListener(ResourceUploader owner) {
        this.owner = owner;
    }

    @Override
    public void onStringChanged(String oldCid, String newCid) {
        // The old cid and the new cid are passed in that order.
        ResourceUploader.replaceCid(owner, oldCid, newCid);
    }

    @Override
    public void onNoteOpened(NoteInfo selectedNote) {
        owner.openNote(selectedNote);
    }

    @Override
    public void onNoteCopied(NoteInfo selectedNote) {
        ResourceUploader.copyNote(owner, selectedNote);
    }

    @Override
    public void onNoteEdited(NoteInfo selectedNote) {
        // The edit is always requested with true as its second argument.
        owner.editNote(selectedNote, true);
    }

    @Override
    public void onNoteMoved(NoteInfo selectedNote) {
        ResourceUploader.moveNote(owner, selectedNote);
    }

    @Override
    public void onNoteShared(NoteInfo selectedNote) {
        owner.shareNote(selectedNote);
    }

    @Override
    public void onNoteDeleted(NoteInfo selectedNote) {
        ResourceUploader.deleteNote(owner, selectedNote);
    }

    @Override
    public void onNotebookSelected(NoteInfo selectedNote) {
        String notebookCid = selectedNote.getNotebookCid();
        // An empty notebook cid opens the root notebook. Any other cid opens the notebook with
        // that cid in the uploader's host context.
        if (StringUtils.isEmpty(notebookCid)) {
            ResourceUploader.openRootNotebook(owner);
        } else {
            NoteListFragment.openNoteBookById(ResourceUploader.getHostContext(owner), notebookCid);
        }
    }

    @Override
    public void onNoteFavored(NoteInfo selectedNote) {
        // The favoured event is mapped to toggleTop.
        ResourceUploader.toggleTop(owner, selectedNote);
    }

    @Override
    public void onNoteTagged(NoteInfo selectedNote) {
        // The tagged event is mapped to reportNote.
        ResourceUploader.reportNote(owner, selectedNote);
    }

    @Override
    public void onNoteAction(NoteInfo selectedNote) {
        ResourceUploader.performNoteAction(owner, selectedNote);
    }

    @Override
    public void onNoteViewAction(NoteInfo selectedNote, View view) {
        // This is the only callback that also forwards the view that raised the event.
        ResourceUploader.showMoreMenu(owner, selectedNote, view);
    }

    @Override
    public void onNoteIgnored(NoteInfo selectedNote) {
        // no-op
    }
}
