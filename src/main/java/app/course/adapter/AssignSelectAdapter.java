/*
 * Shows a selectable list of course teachers with a fixed divider row at adapter position 0, so
 * each entry of items appears one position lower. getItemViewType picks a divider, title or
 * checkable row, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * titles and rows from items at position minus one. The selectedItems list is shared with the
 * caller: binding reads it to set each check box, and a row click toggles the item in it before
 * telling the optional OnItemClickListener. Both lists are kept by reference, so changes the
 * caller makes appear after a notify call.
 */
package app.course.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.CourseManageItem;
import com.elnoren.mobile.misavio.CourseTeacher;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

public class AssignSelectAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; TYPE_DIVIDER
     * is used only for position 0.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_DIVIDER = 1;
    public static final int TYPE_TITLE = 2;

    public Context context;
    public List<CourseManageItem> items;
    /**
     * Mutated in place by row clicks, with newly selected items inserted at the front; membership
     * checks use List.contains, so they depend on CourseManageItem equality.
     */
    public List<CourseManageItem> selectedItems;
    public OnItemClickListener itemClickListener;

    public AssignSelectAdapter(Context context,
                               List<CourseManageItem> items,
                               List<CourseManageItem> selectedItems) {
        this.context = context;
        this.items = items;
        this.selectedItems = selectedItems;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header divider, e.g. 5 items give a count of 6; with null items
        // only the divider is shown.
        return items != null ? items.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_DIVIDER;
        } else {
            // Positions after 0 map to items[position - 1]; types 17922 and 17923 become section
            // titles and every other type becomes a checkable row.
            CourseManageItem item = items.get(position - 1);
            switch (item.getType()) {
                case 17922:
                case 17923:
                    return TYPE_TITLE;
                default:
                    return TYPE_ITEM;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Divider holders fall through both branches because they have no data to bind.
        if (holder instanceof TitleViewHolder) {
            CourseManageItem item = items.get(position - 1);
            bindTitleViewHolder((TitleViewHolder) holder, item);
        } else if (holder instanceof ItemViewHolder) {
            CourseManageItem item = items.get(position - 1);
            bindItemViewHolder((ItemViewHolder) holder, item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_DIVIDER) {
            return new DividerViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_clazz_assign_select_divider1, parent, false));
        } else if (viewType == TYPE_TITLE) {
            return new TitleViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_clazz_assign_select_divider2, parent, false));
        } else {
            return new ItemViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_clazz_assign_select, parent, false));
        }
    }

    private void bindItemViewHolder(ItemViewHolder viewHolder, CourseManageItem item) {
        CourseTeacher teacher = item.getCourseTeacher();
        viewHolder.nameView.setText(teacher.getPersonName());
        // The check state is recomputed on every bind, so a recycled holder never keeps the tick
        // from its previous item.
        viewHolder.checkBox.setChecked(selectedItems.contains(item));
    }

    private void bindTitleViewHolder(TitleViewHolder viewHolder, CourseManageItem item) {
        // Type 17923 gets one label and any other title type, here 17922, gets the other.
        String title = (item.getType() == 17923) ? "助教" : "教师";
        viewHolder.titleView.setText(title);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class DividerViewHolder extends RecyclerView.ViewHolder {

        public DividerViewHolder(View itemView) {
            super(itemView);
        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(com.fanzhou.R.id.tv_title);
        }
    }

    @NBSInstrumented
    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public RelativeLayout itemLayout;
        public CheckBox checkBox;
        public TextView nameView;
        public View dividerView;

        public ItemViewHolder(View itemView) {
            super(itemView);

            findViews();
            setListeners();
        }

        private void findViews() {
            itemLayout = itemView.findViewById(R.id.rl_item);
            checkBox = itemView.findViewById(R.id.cb);
            nameView = itemView.findViewById(com.fanzhou.R.id.tv_title);
            dividerView = itemView.findViewById(R.id.view_divider);
        }

        private void setListeners() {
            // Only the whole-row layout listens, so a tap anywhere on the row goes through
            // onClick.
            itemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The enter and exit calls bracket the handler for instrumentation; the exit call runs
            // after the listener has been notified.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (v.getId() == R.id.rl_item) {
                // The adapter position minus one maps back into items; an item already in
                // selectedItems is removed, otherwise it is inserted at index 0. The holder does
                // not re-bind itself, so the listener receives the adapter position, e.g. 3 for
                // items[2], and has to refresh that row.
                CourseManageItem item = items.get(getAdapterPosition() - 1);
                if (selectedItems.contains(item)) {
                    selectedItems.remove(item);
                } else {
                    selectedItems.add(0, item);
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, getAdapterPosition());
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

}
