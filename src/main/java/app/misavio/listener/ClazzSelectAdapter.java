/*
 * Adapter for a list of classes with a check box per row, where checked state comes from a
 * separately supplied selection list. Rows reuse a view holder kept in the view tag. A tap on a
 * row's left area is reported to an optional listener, which is left to decide how the selection
 * changes.
 */
package app.misavio.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class ClazzSelectAdapter extends BaseAdapter {
    public Context context;
    /**
     * Backing list; positions from getView and getItem index straight into it.
     */
    public List<Clazz> clazzes;
    /**
     * May stay null, in which case no row is checked.
     */
    public ArrayList<Clazz> selected;
    /**
     * Optional; taps are ignored while it is null.
     */
    public ClazzClickListener selectListener;

    public interface ClazzClickListener {
        void onClazzClick(Clazz clazz);
    }

    public ClazzSelectAdapter(List<Clazz> clazzes, Context context) {
        this.clazzes = clazzes;
        this.context = context;
    }

    public void setSelected(ArrayList<Clazz> selected) {
        this.selected = selected;
    }

    public void setSelectListener(ClazzClickListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public int getCount() {
        return clazzes.size();
    }

    @Override
    public Object getItem(int position) {
        return clazzes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClazzViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, and the holder is stored in the tag so recycled views
            // skip findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.sel_clazz_item, null);
            holder = new ClazzViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ClazzViewHolder) convertView.getTag();
        }
        Clazz clazz = clazzes.get(position);
        holder.checkBox.setVisibility(View.VISIBLE);
        // For a null item, check state, texts and click listener keep whatever the recycled view
        // last held.
        if (clazz != null) {
            // Check state is recomputed on every bind, so a recycled row never shows the previous
            // item's state.
            holder.checkBox.setChecked(isSelected(clazz));

            holder.nameView.setText(clazz.name);
            // Concatenating with an empty string turns the count into text before it is set.
            holder.countView.setText(clazz.studentcount + "");

            // The listener is rebound on each bind so the lambda reports the item now at this
            // position. The check box itself is not toggled here.
            holder.leftArea.setOnClickListener(v -> {
                if (selectListener != null) {
                    selectListener.onClazzClick(clazz);
                }
            });
        }
        return convertView;
    }

    /**
     * Matches by id equality rather than object identity, scanning the whole selection for every
     * row bound.
     */
    private boolean isSelected(Clazz clazz) {
        if (selected == null) {
            return false;
        }
        for (Clazz record : selected) {
            if (record.id.equals(clazz.id)) {
                return true;
            }
        }
        return false;
    }


    public static class ClazzViewHolder {
        public CheckBox checkBox;
        public TextView nameView;
        public View leftArea;
        public TextView countView;

        public ClazzViewHolder(View view) {
            checkBox = view.findViewById(R.id.cb_selected);
            nameView = view.findViewById(R.id.tvName);
            leftArea = view.findViewById(R.id.v_left_area);
            countView = view.findViewById(R.id.tv_num_count);
        }
    }
}
