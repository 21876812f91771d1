/*
 * Gives every note event an empty body, so a subclass overrides only the events it cares about and
 * the rest do nothing.
 */
package app.mobile.feature.note;

import android.view.View;

import com.elnoren.mobile.note.NoteInfo;

/**
 * The events of a note in a list, each ignored unless a subclass takes it.
 */
public abstract class NoteEventAdapter {
    /**
     * Unlike the other events, this one takes two ids rather than a note.
     */
    public void onStringChanged(String oldCid, String newCid) {
    }

    public void onNoteOpened(NoteInfo note) {
    }

    public void onNoteCopied(NoteInfo note) {
    }

    public void onNoteEdited(NoteInfo note) {
    }

    public void onNoteMoved(NoteInfo note) {
    }

    public void onNoteShared(NoteInfo note) {
    }

    public void onNoteDeleted(NoteInfo note) {
    }

    public void onNotebookSelected(NoteInfo note) {
    }

    public void onNoteFavored(NoteInfo note) {
    }

    public void onNoteTagged(NoteInfo note) {
    }

    public void onNoteAction(NoteInfo note) {
    }

    /**
     * Passes the view along with the note, which no other event here does.
     */
    public void onNoteViewAction(NoteInfo note, View view) {
    }

    public void onNoteIgnored(NoteInfo note) {
    }
}
