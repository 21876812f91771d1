/*
 * Backs a list that mixes NoteBook and Note rows, giving view type 0 to notebooks and 1 to
 * everything else. The list page passes in the items, the modes and the picked notes and notebooks
 * through setters. Only setFriendFlowerData refreshes the rows by itself, so after the other
 * setters the caller must call notifyDataSetChanged. Rows are matched to the picked lists by cid.
 * A notebook's check box reports every change to the NoteListAdapterCallback, and note rows pass
 * their events to the NewNoteItemCallback.
 */
package app.filepicker.ui;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.widget.NewNoteItem;
import com.elnoren.mobile.note.widget.NoteBookItem;
import com.elnoren.mobile.resource.flower.FriendFlowerData;

import java.util.ArrayList;
import java.util.List;

import app.note.NoteArgs;

/**
 * The rows of a note list: notebooks (NoteBookItem) and notes (NewNoteItem). While picking, a
 * notebook's check box and a note's check mark show whether it is picked.
 */
public class NoteListAdapter extends BaseAdapter {

    /** What the rows ask of their list page. */
    public interface NoteListAdapterCallback {
        /**
         * Called by a notebook row when its check box changes, in either direction.
         */
        void onNoteBookClick(NoteBook noteBook);

        void onNoteBookAction(NoteBook noteBook);

        void onNoteAction(Note note);

        void onNoteLongClick(Note note);

        void onNoteBookMove(NoteBook noteBook);

        void onNoteBookUpdate(NoteBook noteBook);

        void editNoteBook(NoteBook noteBook);

        void moveNote(Note note);

        void toggleNoteTop(Note note);

        void confirmDeleteNote(Note note);

        void confirmDeleteNoteBook(NoteBook noteBook);
    }

    private final Context context;
    private NoteListAdapterCallback callback;
    private NewNoteItem.NewNoteItemCallback itemCallback;
    /**
     * Any entry that is not a NoteBook is cast to Note in getView, so only these two kinds may be
     * added.
     */
    private List<Parcelable> items = new ArrayList<>();
    private NoteBook noteBook;
    private boolean choiceMode;
    private boolean searchMode;
    private int pageType;
    /**
     * Matched by cid in contains, not by object identity.
     */
    private List<Note> selectedNotes = new ArrayList<>();
    private List<NoteBook> selectedNoteBooks = new ArrayList<>();
    private FriendFlowerData friendFlowerData;

    public NoteListAdapter(Context context) {
        this.context = context;
    }

    public void setCallback(NoteListAdapterCallback callback) {
        this.callback = callback;
    }

    public void setItemCallback(NewNoteItem.NewNoteItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }

    /**
     * The list is stored as given and not copied; later changes to it show after the next notify.
     */
    public void setItems(List<Parcelable> items) {
        this.items = items;
    }

    public void setNoteBook(NoteBook noteBook) {
        this.noteBook = noteBook;
    }

    public void setChoiceMode(boolean choiceMode) {
        this.choiceMode = choiceMode;
    }

    public void setSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setSelectedNotes(List<Note> selectedNotes) {
        this.selectedNotes = selectedNotes;
    }

    public void setSelectedNoteBooks(List<NoteBook> selectedNoteBooks) {
        this.selectedNoteBooks = selectedNoteBooks;
    }

    public void setFriendFlowerData(FriendFlowerData friendFlowerData) {
        this.friendFlowerData = friendFlowerData;
        // The only setter that redraws the rows itself.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values from getItemViewType, so that recycled views come back to the
        // right row kind.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof NoteBook ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = items.get(position);
        if (item instanceof NoteBook) {
            final NoteBook book = (NoteBook) item;
            // A recycled view is reused only when it is already a notebook row.
            NoteBookItem view = convertView instanceof NoteBookItem ? (NoteBookItem) convertView : new NoteBookItem(context);
            view.setNoteBook(book);
            // The draft box and the recycle bin are never picked; a select page picks notes only.
            boolean pickable = choiceMode && pageType != NoteArgs.PAGE_TYPE_SELECT
                    && !TextUtils.equals(book.getCid(), "-2") && !TextUtils.equals(book.getCid(), "-3");
            // The old listener is removed before setChecked, so binding a recycled row does not
            // fire onNoteBookClick.
            view.checkBox.setOnCheckedChangeListener(null);
            view.checkBox.setVisibility(pickable ? View.VISIBLE : View.GONE);
            // Checked only when the box is shown and the notebook's cid is among the picked
            // notebooks.
            view.checkBox.setChecked(pickable && contains(selectedNoteBooks, book.getCid()));
            view.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    callback.onNoteBookClick(book);
                }
            });
            return view;
        }
        Note note = (Note) item;
        NewNoteItem view = convertView instanceof NewNoteItem ? (NewNoteItem) convertView : new NewNoteItem(context);
        // Outside choice mode, a note never shows as picked, even when its cid is in the list.
        view.setNote(note, choiceMode && contains(selectedNotes, note.getCid()), itemCallback);
        return view;
    }

    private static boolean contains(List<? extends Parcelable> list, String cid) {
        for (Parcelable p : list) {
            // Entries that are not Notes are cast to NoteBook.
            String itemCid = p instanceof Note ? ((Note) p).getCid() : ((NoteBook) p).getCid();
            // TextUtils.equals also counts two null cids as equal.
            if (TextUtils.equals(itemCid, cid)) {
                return true;
            }
        }
        return false;
    }
}
