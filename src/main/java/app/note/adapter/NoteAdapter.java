/*
 * Binds a raw list of NoteInfo to recycler rows that show the note's title and an upload button.
 * Row taps and upload taps are handled by CallbackClickListener and NoteUploadClickListener, which
 * are built with this adapter and reach its callback, list and context through the static getters.
 * Both views are tagged with their bound position so those listeners can find the note. A long
 * press goes to actionListener as a delete.
 */
package app.note.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.entity.NoteInfo;

import java.util.List;

/**
 * The voice notes list: each row shows the note's title and, until the note is synced (statu 2),
 * an upload button. A row tap goes to the callback; the row's tag is its position.
 */
public class NoteAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * This is a raw List, and every read casts its elements to NoteInfo; an element of any other
     * type throws ClassCastException during binding or in getFirstNote.
     */
    public List noteList;
    public OnItemClickListener callback;
    /** Told of a row's long press (delete). */
    public OnNoteActionListener actionListener;

    public NoteAdapter(Context context, List noteList, OnItemClickListener callback) {
        this.context = context;
        this.noteList = noteList;
        this.callback = callback;
    }

    /**
     * These static getters are the way the click listener classes, which receive only the adapter,
     * reach its fields.
     */
    public static OnItemClickListener getCallback(NoteAdapter adapter) {
        return adapter.callback;
    }

    public static List getNoteList(NoteAdapter adapter) {
        return adapter.noteList;
    }

    public static Context getContext(NoteAdapter adapter) {
        return adapter.context;
    }

    /**
     * Returns null on an empty list instead of letting get(0) throw.
     */
    public NoteInfo getFirstNote() {
        return noteList.isEmpty() ? null : (NoteInfo) noteList.get(0);
    }

    @Override
    public int getItemCount() {
        return noteList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoteViewHolder(LayoutInflater.from(context).inflate(R.layout.note_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NoteViewHolder viewHolder = (NoteViewHolder) holder;
        NoteInfo note = (NoteInfo) noteList.get(position);
        viewHolder.titleView.setText(note.getTitle());
        // The tag records the position at bind time, while the long press below reads
        // holder.getAdapterPosition() at the moment of the press; the two differ only if rows move
        // without being rebound.
        viewHolder.itemView.setTag(position);
        viewHolder.itemView.setOnClickListener(new CallbackClickListener(this));
        viewHolder.itemView.setOnLongClickListener(v -> {
            if (actionListener != null) {
                actionListener.onDelete(holder.getAdapterPosition());
            }
            // Returning false when no listener is set reports the press as unhandled, so the
            // system does not treat it as consumed.
            return actionListener != null;
        });
        // A note with statu 2 has its button hidden. Statu 4 shows the uploading label and any
        // other value shows the upload label; for example, statu 0 gives a visible button reading
        // upload.
        viewHolder.uploadView.setVisibility(note.getStatu() == 2 ? View.GONE : View.VISIBLE);
        viewHolder.uploadView.setText(note.getStatu() == 4 ? R.string.note_uploading : R.string.note_upload);
        viewHolder.uploadView.setTag(position);
        viewHolder.uploadView.setOnClickListener(new NoteUploadClickListener(this));
    }

    public class NoteViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView uploadView;

        public NoteViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.note_title);
            uploadView = (TextView) itemView.findViewById(R.id.note_upload);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    public interface OnNoteActionListener {
        void onDelete(int position);

        void onItemIgnored(int position);
    }
}
