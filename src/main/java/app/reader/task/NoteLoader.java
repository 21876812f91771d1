/*
 * On its own thread, loads the current user's notes for the open book from the view's note DAO. If
 * any exist, it hands the list to the view and adds a mark spanning each non-null note's begin and
 * end word positions, each found by offset and content id. It then flags the notes ready, so with
 * no notes the ready flag is not set here.
 */
package app.reader.task;

import com.elnoren.document.BookNote;
import com.elnoren.reader.document.WordInfo;
import com.elnoren.reader.view.BookView;

import java.util.ArrayList;

//异步解析笔记转换为view里面笔记的格式
public class NoteLoader extends Thread {

    public final BookView view;

    public NoteLoader(BookView view) {
        super();
        this.view = view;
    }

    @Override
    public void run() {
        ArrayList<BookNote> notes = BookView.getNoteDao(view).queryNotes(BookView.getUserInfo(view).userId, BookView.getBook(view).fileID);
        if (notes != null && !notes.isEmpty()) {
            view.setBookNotes(notes);

            for (int i = 0; i < notes.size(); i++) {
                BookNote bookNote = notes.get(i);
                WordInfo btextInfo = null;
                WordInfo etextInfo = null;

                if (bookNote != null) {
                    btextInfo = BookView.findWordInfo(view, BookView.getBook(view), bookNote.getbOffset(), bookNote.getbContentId());
                    etextInfo = BookView.findWordInfo(view, BookView.getBook(view), bookNote.geteOffset(), bookNote.geteContentId());
                    view.addNoteMark(btextInfo, etextInfo);
                }
            }

            view.setNotesReady(true);
        }
    }
}
