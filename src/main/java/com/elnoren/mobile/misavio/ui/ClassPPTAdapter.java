/*
 * Binds the rows of the PPT batch edit. It keeps references to the caller's items and selection
 * lists, so changes the caller makes show up after a notify. Every view type inflates the same row
 * layout. Each bind sets the box from the selection and then attaches a fresh
 * PptCheckedChangeListener for that row's item. The adapter never changes the selection list
 * itself.
 */
package com.elnoren.mobile.misavio.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ClassPPT;

import java.util.List;

import app.misavio.listener.PptCheckedChangeListener;

/**
 * The rows of the PPT batch edit: a box and the name ("文件夹" after a folder's); the box's change
 * goes to the listener.
 */
public class ClassPPTAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The ordinal of each constant is the view type that getItemViewType returns.
     */
    public enum ItemType {
        ITEM_TYPE_PPT, ITEM_TYPE_PPT_UN_TOP, ITEM_TYPE_FOLDER, ITEM_TYPE_FOLDER_UN_TOP
    }

    public interface PptListener {
        void onPptChecked(boolean checked, ClassPPT ppt);
    }

    /**
     * Neither list is copied; both are the caller's own lists.
     */
    private final List<ClassPPT> items;
    private final List<ClassPPT> selected;
    private PptListener listener;

    public ClassPPTAdapter(List<ClassPPT> items, List<ClassPPT> selected) {
        this.items = items;
        this.selected = selected;
    }

    public void setListener(PptListener listener) {
        this.listener = listener;
    }

    /**
     * Static accessor for the checked-change listener class.
     */
    public static PptListener getListener(ClassPPTAdapter adapter) {
        return adapter.listener;
    }

    /** Folders (type 4) and PPTs, each pinned (topsign 1) or not. */
    @Override
    public int getItemViewType(int position) {
        ClassPPT item = items.get(position);
        // For example, type 1 with topsign 1 maps to ITEM_TYPE_PPT_UN_TOP, ordinal 1, and type 4
        // with topsign 0 maps to ITEM_TYPE_FOLDER, ordinal 2.
        boolean top = item.getTopsign() == 1;
        return (item.getType() == 4 ? (top ? ItemType.ITEM_TYPE_FOLDER_UN_TOP : ItemType.ITEM_TYPE_FOLDER)
                : (top ? ItemType.ITEM_TYPE_PPT_UN_TOP : ItemType.ITEM_TYPE_PPT)).ordinal();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract; the
        // view type does not change the layout.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ppt_edit, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClassPPT item = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.course_ppt_name)).setText(item.getType() == 4
                ? item.getName() + "  " + holder.itemView.getContext().getString(R.string.course_ppt_folder) : item.getName());
        CheckBox box = holder.itemView.findViewById(R.id.cb_select);
        // Clearing the listener first keeps a recycled box's old listener from firing for the
        // previous row's item when setChecked runs.
        box.setOnCheckedChangeListener(null);
        // The match uses ClassPPT's equals against the caller's selection list.
        box.setChecked(selected.contains(item));
        box.setOnCheckedChangeListener(new PptCheckedChangeListener(this, item));
    }
}
