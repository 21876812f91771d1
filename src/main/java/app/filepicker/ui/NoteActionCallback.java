/*
 * Maps note-list actions onto a ResourceUploader. Each callback passes the NoteInfo, and the view
 * or user ids where given, to a matching host method: sometimes an instance method, sometimes a
 * static helper that takes the host. Selecting a note is ignored. Opening a note's notebook
 * chooses between the root notebook and a notebook opened by its id.
 */
package app.filepicker.ui;

import app.mobile.main.note.NoteActionListener;

import android.view.View;

import com.elnoren.mobile.note.NoteInfo;

import app.common.util.StringUtils;

public class NoteActionCallback extends NoteActionListener {

    public final ResourceUploader host;

    public NoteActionCallback(ResourceUploader host) {
        this.host = host;
    }

    @Override
    public void onOpenUser(String creatorId, String creatorPuid) {
        ResourceUploader.openUser(host, creatorId, creatorPuid);
    }

    @Override
    public void onNoteClick(NoteInfo noteInfo) {
        host.openNote(noteInfo);
    }

    @Override
    public void onMoreClick(NoteInfo noteInfo, View v) {
        ResourceUploader.showMoreMenu(host, noteInfo, v);
    }

    @Override
    public void onEdit(NoteInfo noteInfo) {
        host.editNote(noteInfo, true);
    }

    @Override
    public void onSelect(NoteInfo noteInfo) {
    }

    @Override
    public void onDelete(NoteInfo noteInfo) {
        ResourceUploader.deleteNote(host, noteInfo);
    }

    @Override
    public void onForward(NoteInfo noteInfo) {
        host.forwardNote(noteInfo);
    }

    @Override
    public void onMove(NoteInfo noteInfo) {
        ResourceUploader.moveNote(host, noteInfo);
    }

    @Override
    public void onShare(NoteInfo noteInfo) {
        host.shareNote(noteInfo);
    }

    @Override
    public void onCopy(NoteInfo noteInfo) {
        ResourceUploader.copyNote(host, noteInfo);
    }

    @Override
    public void onOpenNotebook(NoteInfo info) {
        // The notebook id on the note decides which screen opens.
        String notebookCid = info.getNotebookCid();
        // When StringUtils.isEmpty judges the id empty, the host opens the root notebook. Any
        // other id, such as "abc", goes to NoteListFragment.openNoteBookById together with the
        // host's context.
        if (StringUtils.isEmpty(notebookCid)) {
            ResourceUploader.openRootNotebook(host);
        } else {
            NoteListFragment.openNoteBookById(ResourceUploader.getHostContext(host), notebookCid);
        }
    }

    @Override
    public void onSetTop(NoteInfo noteInfo) {
        ResourceUploader.toggleTop(host, noteInfo);
    }

    @Override
    public void onReport(NoteInfo noteInfo) {
        ResourceUploader.reportNote(host, noteInfo);
    }
}
