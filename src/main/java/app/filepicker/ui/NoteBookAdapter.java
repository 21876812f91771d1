/*
 * List adapter for choosing a notebook target. Each row is a NoteBookItem that shows a check mark
 * when its cid matches selectedCid or maps to true in checkedMap. Rows that have a cid get an
 * arrow that passes the book to the Listener. canMoveTo reads the same map to refuse notebooks
 * marked false.
 */
package app.filepicker.ui;

import base.adapter.ArrayListAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.widget.NoteBookItem;
import com.fanzhou.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoteBookAdapter extends ArrayListAdapter<NoteBook> {

    /** Told when a row's arrow asks to look into that notebook. */
    public interface Listener {
        void onMoveFolder(NoteBook book);
    }

    public Listener listener;
    /** cid to true for where the items lie now, false for a notebook that is itself moved. */
    public Map<String, Boolean> checkedMap = new HashMap<>();
    public String selectedCid;
    public Context context;

    public NoteBookAdapter(Context context, List<NoteBook> datas) {
        super(context, datas);
        this.context = context;
    }

    /**
     * Null and empty count as the same cid, so a null selectedCid matches a notebook whose cid is
     * empty.
     */
    private boolean isSameCid(String cid1, String cid2) {
        if (TextUtils.isEmpty(cid1) && TextUtils.isEmpty(cid2))
            return true;

        if (TextUtils.equals(cid1, cid2))
            return true;

        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled view is cast to NoteBookItem, because this adapter only creates views of that
        // type.
        if (convertView == null) {
            convertView = new NoteBookItem(context);
        }

        NoteBookItem itemView = (NoteBookItem) convertView;
        NoteBook noteBook = (NoteBook) getItem(position);
        itemView.setNoteBook(noteBook);
        // The action view is hidden on every row of this list.
        itemView.actionView.setVisibility(View.GONE);
        // Map lookups use "" for a null cid, so callers of setCheckedMap must key such notebooks
        // by "". Only Boolean.TRUE checks a row; a false or missing entry leaves it unchecked
        // unless it is the selected cid.
        if (isSameCid(selectedCid, noteBook.getCid())
                || Boolean.TRUE.equals(checkedMap.get(noteBook.getCid() == null ? "" : noteBook.getCid()))) {
            itemView.checkView.setVisibility(View.VISIBLE);
            itemView.checkView.setImageResource(R.drawable.iv_selected);
        } else {
            itemView.checkView.setVisibility(View.GONE);
        }
        // A notebook with an empty cid gets no arrow and no click listener.
        if (TextUtils.isEmpty(noteBook.getCid())) {
            itemView.indicatorView.setVisibility(View.GONE);
        } else {
            itemView.indicatorView.setVisibility(View.VISIBLE);
            // Each bind captures the listener current at that moment. A later setListener only
            // reaches rows drawn after it.
            itemView.indicatorView.setOnClickListener(new FolderOpenClickListener(listener, noteBook));
        }
        return convertView;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setCheckedMap(Map<String, Boolean> checkedMap) {
        this.checkedMap = checkedMap;
    }

    /** A notebook can't be moved into itself. */
    public boolean canMoveTo(NoteBook book) {
        // Only an explicit false blocks the move. With the map {"a": false}, cid "a" is rejected
        // and cid "b" is accepted.
        return !Boolean.FALSE.equals(checkedMap.get(book.getCid() == null ? "" : book.getCid()));
    }

    public void setSelectedCid(String cid) {
        selectedCid = cid;
    }
}
