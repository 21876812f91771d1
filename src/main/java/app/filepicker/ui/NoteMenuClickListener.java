/*
 * Routes the choices of the list's "more" menu to NoteListFragment: new folder opens the notebook
 * editor, while edit, move and delete act on the notebook the fragment holds, read through
 * getNoteBook. Any other menu code does nothing.
 */
package app.filepicker.ui;

import app.note.listener.NoteMenuPopup;

/**
 * The list's "more" menu: a new folder here, or the open notebook's edit, move or delete.
 */
public class NoteMenuClickListener implements NoteMenuPopup.OnMenuClickListener {
    public final NoteListFragment owner;

    public NoteMenuClickListener(NoteListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onMenuClick(int menu) {
        if (menu == NoteMenuPopup.MENU_NEW_FOLDER) {
            owner.openNoteBookEditor();
        } else if (menu == NoteMenuPopup.MENU_EDIT) {
            owner.editNoteBook(NoteListFragment.getNoteBook(owner));
        } else if (menu == NoteMenuPopup.MENU_MOVE) {
            owner.onNoteBookMove(NoteListFragment.getNoteBook(owner));
        } else if (menu == NoteMenuPopup.MENU_DELETE) {
            owner.confirmDeleteNoteBook(NoteListFragment.getNoteBook(owner));
        }
    }
}
