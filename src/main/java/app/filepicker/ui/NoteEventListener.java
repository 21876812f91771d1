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
     * Routes each note event to the owning topic list fragment. Some events go through static
     * helpers and others through instance methods.
     */
    public final TopicListFragment owner;

    public NoteEventListener(TopicListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStringChanged(String oldCid, String newCid) {
        TopicListFragment.updateStringPair(owner, oldCid, newCid);
    }

    @Override
    public void onNoteOpened(NoteInfo selectedNote) {
        owner.openNote(selectedNote, true);
    }

    @Override
    public void onNoteCopied(NoteInfo selectedNote) {
        TopicListFragment.copyNote(owner, selectedNote);
    }

    @Override
    public void onNoteEdited(NoteInfo selectedNote) {
        owner.editNote(selectedNote);
    }

    @Override
    public void onNoteMoved(NoteInfo selectedNote) {
        TopicListFragment.moveNote(owner, selectedNote);
    }

    @Override
    public void onNoteShared(NoteInfo selectedNote) {
        owner.shareNote(selectedNote);
    }

    @Override
    public void onNoteDeleted(NoteInfo selectedNote) {
        TopicListFragment.deleteNote(owner, selectedNote);
    }

    @Override
    public void onNotebookSelected(NoteInfo selectedNote) {
        // An empty notebook cid shows all notes instead of searching by notebook.
        String notebookCid = selectedNote.getNotebookCid();
        if (StringUtils.isEmpty(notebookCid)) {
            TopicListFragment.showAllNotes(owner);
        } else {
            // Only a non-empty cid gets here. The topic fragment's note list fragment is passed on
            // without a null check.
            NoteListFragment.searchNotesFor(TopicListFragment.getNoteListFragment(owner), notebookCid);
        }
    }

    @Override
    public void onNoteFavored(NoteInfo selectedNote) {
        TopicListFragment.favorNote(owner, selectedNote);
    }

    @Override
    public void onNoteTagged(NoteInfo selectedNote) {
        TopicListFragment.tagNote(owner, selectedNote);
    }

    @Override
    public void onNoteAction(NoteInfo selectedNote) {
        owner.handleNoteAction(selectedNote);
    }

    @Override
    public void onNoteViewAction(NoteInfo selectedNote, View view) {
        TopicListFragment.showNoteViewMenu(owner, selectedNote, view);
    }

    /**
     * Ignored notes need no action here.
     */
    @Override
    public void onNoteIgnored(NoteInfo selectedNote) {
        // no-op
    }
}
