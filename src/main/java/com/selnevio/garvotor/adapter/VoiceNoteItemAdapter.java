package com.selnevio.garvotor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.entity.VoiceNoteItem;

import java.util.List;

/**
 * The recorder editor's timeline: one row an item, its start time and content; a divider is a
 * section of the recording.
 */
public class VoiceNoteItemAdapter extends RecyclerView.Adapter<VoiceNoteItemAdapter.ItemHolder> {
    private final List<VoiceNoteItem> items;
    private final View.OnClickListener markClickListener;
    private Status status = Status.EDITING;

    /** EDITING: rows open their menus; DRAGING_EDITING: rows are dragged into a new order. */
    public enum Status {
        EDITING, DRAGING_EDITING
    }

    /** A mark's row, tagged with its position, goes to markClickListener. */
    public VoiceNoteItemAdapter(List<VoiceNoteItem> items, View.OnClickListener markClickListener) {
        this.items = items;
        this.markClickListener = markClickListener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setPadding(24, 16, 24, 16);
        return new ItemHolder(row);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        VoiceNoteItem item = items.get(position);
        TextView row = (TextView) holder.itemView;
        row.setTag(position);
        row.setOnClickListener(null);
        if (item.getFileType() == VoiceNoteItem.Type.TITLE) {
            row.setText(item.getFileContent() == null ? "" : item.getFileContent());
        } else if (item.getFileType() == VoiceNoteItem.Type.DIVIDER) {
            row.setText(row.getContext().getString(R.string.note_recorder_divider, item.getStartTime()));
        } else {
            String[] marks = row.getContext().getResources().getStringArray(R.array.note_recorder_marks);
            String text = item.getFileContent() != null ? item.getFileContent()
                    : item.getFileName() != null ? item.getFileName() : marks[item.getFileType().ordinal()];
            row.setText(item.getStartTime() + "  " + text);
            row.setOnClickListener(markClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public ItemHolder(TextView itemView) {
            super(itemView);
        }
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /** Moves a dragged row (sort mode only). */
    public boolean moveItem(int from, int to) {
        if (status != Status.DRAGING_EDITING) {
            return false;
        }
        items.add(to, items.remove(from));
        notifyItemMoved(from, to);
        // The rows passed are bound again so their position tags follow the move; a payload
        // rebinds the held row in place.
        notifyItemRangeChanged(Math.min(from, to), Math.abs(from - to) + 1, status);
        return true;
    }
}
