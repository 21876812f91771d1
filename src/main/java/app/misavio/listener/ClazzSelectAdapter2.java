/*
 * Shows a list of classes, each row with a name, a student count and a checkbox ticked when the
 * class is in the selected list. Rows are built by onCreateViewHolder as ClazzViewHolder, filled
 * in onBindViewHolder, and each bind installs a ClazzItemClickListener2 that calls back through
 * getClickListener to the callback set with setClickListener. The adapter keeps the given list
 * references and does not copy them.
 */
package app.misavio.listener;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.R;

import java.util.List;

public class ClazzSelectAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used only to get a layout inflater when rows are created.
     */
    public Context context;
    public List<Clazz> clazzes;
    /**
     * May be null, which means nothing is ticked; entries are matched to rows by id, not by
     * identity.
     */
    public List<Clazz> selectedClazzes;
    public boolean isSelectMode;
    public ClazzClickCallback clickListener;

    public ClazzSelectAdapter2(Context context, List<Clazz> clazzes, List<Clazz> selectedClazzes) {
        this.context = context;
        this.clazzes = clazzes;
        this.selectedClazzes = selectedClazzes;
    }

    /**
     * Static accessor used by the row click listener so it sees the current callback at click
     * time.
     */
    public static ClazzClickCallback getClickListener(ClazzSelectAdapter2 adapter) {
        return adapter.clickListener;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list rather than failing.
        return clazzes == null ? 0 : clazzes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only returns ClazzViewHolder.
        ClazzViewHolder holder = (ClazzViewHolder) viewHolder;
        Clazz clazz = clazzes.get(position);
        ClazzViewHolder.getNameView(holder).setText(clazz.name);
        // Example: a class with studentcount 32 shows 学生：32.
        ClazzViewHolder.getContentView(holder).setText(String.format("学生：%d", clazz.studentcount));
        // The checkbox state is recomputed on every bind because recycled holders keep the
        // previous row's state.
        boolean checked = isSelected(clazz);
        ClazzViewHolder.getCheckBox(holder).setChecked(checked);
        // A fresh listener per bind ties the click to this row's position and class; an older
        // listener on a recycled view is replaced.
        holder.itemView.setOnClickListener(new ClazzItemClickListener2(this, position, clazz));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_clazz, null);
        return new ClazzViewHolder(view);
    }

    /**
     * Linear scan of the selected list, true on the first id match. Example: selected ids
     * {"7","9"} and a class with id "9" returns true on the second pass. The selected entry's id
     * is the receiver of equals, so it must be non-null.
     */
    private boolean isSelected(Clazz clazz) {
        if (selectedClazzes == null) {
            return false;
        }
        for (Clazz selectedClazz : selectedClazzes) {
            if (selectedClazz.id.equals(clazz.id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only stores the flag; binding here does not read it.
     */
    public void setSelectMode(boolean select) {
        isSelectMode = select;
    }

    public void setClickListener(ClazzClickCallback clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Holds the three views of one row, looked up once when the holder is created.
     */
    public static class ClazzViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public TextView nameView;
        public TextView contentView;

        public ClazzViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cbSelected);
            nameView = itemView.findViewById(R.id.tvName);
            contentView = itemView.findViewById(R.id.tv_content);
        }

        public static TextView getNameView(ClazzViewHolder holder) {
            return holder.nameView;
        }

        public static TextView getContentView(ClazzViewHolder holder) {
            return holder.contentView;
        }

        public static CheckBox getCheckBox(ClazzViewHolder holder) {
            return holder.checkBox;
        }
    }

    /**
     * Receives the bound position and class of a clicked row.
     */
    public interface ClazzClickCallback {
        void onItemClick(int position, Clazz clazz);
    }
}
