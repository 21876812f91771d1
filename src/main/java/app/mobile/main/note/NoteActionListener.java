/*
 * Declares every action a note row can ask of its feed page, all abstract, so each page must
 * implement each one, even as an empty body.
 */
package app.mobile.main.note;

import android.view.View;

import com.elnoren.mobile.note.NoteInfo;

/**
 * What a note row of a feed asks its page to do.
 */
public abstract class NoteActionListener {

    /**
     * Takes the creator's ids rather than the note.
     */
    public abstract void onOpenUser(String creatorId, String creatorPuid);

    public abstract void onNoteClick(NoteInfo noteInfo);

    /**
     * Also passes the tapped view, which no other action here does.
     */
    public abstract void onMoreClick(NoteInfo noteInfo, View v);

    public abstract void onEdit(NoteInfo noteInfo);

    public abstract void onSelect(NoteInfo noteInfo);

    public abstract void onDelete(NoteInfo noteInfo);

    public abstract void onForward(NoteInfo noteInfo);

    public abstract void onMove(NoteInfo noteInfo);

    public abstract void onShare(NoteInfo noteInfo);

    public abstract void onCopy(NoteInfo noteInfo);

    public abstract void onOpenNotebook(NoteInfo noteInfo);

    public abstract void onSetTop(NoteInfo noteInfo);

    public abstract void onReport(NoteInfo noteInfo);
}
