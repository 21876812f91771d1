/*
 * Backs a reorderable class list in which position 0 is a fixed divider and position n shows
 * clazzes[n - 1] with its name and student count. Long-press drag is off in ClazzDragCallback, so
 * a drag begins when a row's handle is touched: DragTouchListener reports that through
 * onDragStarted, and ClazzDragCallback then calls moveItem for each step. moveItem swaps entries
 * in the shared clazzes list, so getClazzes returns the order the user left.
 */
package app.course.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.R;

import java.util.Collections;
import java.util.List;

public class ClazzAdapter extends RecyclerView.Adapter {

    public static final int TYPE_DIVIDER = 1;
    public static final int TYPE_ITEM = 2;

    public OnClazzOrderListener listener;
    public Context context;
    public List<Clazz> clazzes;

    public ClazzAdapter(Context context, List<Clazz> clazzes) {
        this.context = context;
        this.clazzes = clazzes;
    }

    /**
     * Static accessors that DragTouchListener and ClazzViewHolder use to reach the listener and
     * the context.
     */
    public static OnClazzOrderListener getListener(ClazzAdapter adapter) {
        return adapter.listener;
    }

    public static Context getContext(ClazzAdapter adapter) {
        return adapter.context;
    }

    public List<Clazz> getClazzes() {
        return clazzes;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the header divider; a null list shows only the divider.
        return clazzes != null ? clazzes.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_DIVIDER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ClazzViewHolder) {
            ClazzViewHolder viewHolder = (ClazzViewHolder) holder;
            Clazz clazz = clazzes.get(position - 1);
            viewHolder.showClazz(clazz);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_DIVIDER) {
            return new DividerViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_common_sort_divider, parent, false));
        } else {
            return new ClazzViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_course_clazz2, parent, false));
        }
    }

    /**
     * Runs once per drag step, e.g. a move from 2 to 3 swaps clazzes[1] and clazzes[2] and
     * animates the move; the listener is told after every step, not only when the drag ends.
     */
    public void moveItem(int fromPosition, int toPosition) {
        // adapter positions are offset by the header divider
        Collections.swap(clazzes, fromPosition - 1, toPosition - 1);
        notifyItemMoved(fromPosition, toPosition);
        if (listener != null) {
            listener.onOrderChanged();
        }
    }

    public void setListener(OnClazzOrderListener listener) {
        this.listener = listener;
    }

    public class DividerViewHolder extends RecyclerView.ViewHolder {

        public DividerViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ClazzViewHolder extends RecyclerView.ViewHolder {

        /**
         * Lets DragTouchListener reach the owning adapter and, through it, the order listener.
         */
        final ClazzAdapter adapter = ClazzAdapter.this;

        public TextView nameView;
        public TextView memberCountView;
        public ImageView dragHandleView;

        public ClazzViewHolder(View itemView) {
            super(itemView);

            findViews();
            setupDragListener();
        }

        private void setupDragListener() {
            dragHandleView.setOnTouchListener(new DragTouchListener(this));
        }

        private void findViews() {
            nameView = itemView.findViewById(com.elnoren.email.R.id.tv_name);
            memberCountView = itemView.findViewById(R.id.tv_member_count);
            dragHandleView = itemView.findViewById(R.id.iv_option);

            dragHandleView.setImageResource(R.drawable.public_ic_list_drag);
        }

        public void onItemSelected() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Raises the row while it is dragged; translationZ exists only from API 21, so
                // older devices skip it, and onItemCleared sets it back to 0.
                itemView.setTranslationZ(10);
            }
        }

        public void onItemCleared() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                itemView.setTranslationZ(0);
            }
        }

        private void showClazz(Clazz clazz) {
            nameView.setText(clazz.name);
            // The student label string is placed directly before the count, e.g. the label
            // followed by 30.
            memberCountView.setText(getContext(ClazzAdapter.this).getString(R.string.course_teacher_tag_student) + clazz.studentcount);
        }

    }

    public interface OnClazzOrderListener {

        /**
         * onOrderChanged fires after every swap; onDragStarted fires on touch-down on a row's
         * handle.
         */
        void onOrderChanged();

        void onDragStarted(ClazzViewHolder viewHolder);
    }

}
