/*
 * RecyclerView adapter that shows a video quiz question's options as check boxes and tracks which
 * are checked. setData replaces the options and question type and clears every check. Each bind
 * draws one option in its type's style and sets a click handler that flips that row's state,
 * clearing the others first unless multiple answers are allowed, then redraws all rows and reports
 * the change to the listener.
 */
package app.course.player.listener;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.elnoren.mobile.R;
import com.elnoren.mobile.player.course.model.TestOptionItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 视频测验选项适配器
 */

public class TestOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Owned by the adapter; setData copies items into it and does not keep the caller's list.
     */
    public List<TestOptionItem> options;
    public TestOptionListener listener;
    /**
     * Maps position to checked flag. resetChecked puts one false entry for each current option, so
     * the map must be rebuilt whenever the options change.
     */
    public HashMap<Integer, Boolean> checkedStates;
    public String questionType;

    public TestOptionAdapter(Context context) {
        this.context = context;
        options = new ArrayList<>();
        resetChecked();
    }

    @Override
    public int getItemCount() {
        return options == null ? 0 : options.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
        // Only 多选题 sets this true; 单选题, 判断题 and unknown types behave as single choice.
        boolean isMultiSelect = false;
        final TestOptionItem checkedOption = options.get(position);
        if ("单选题".equals(questionType)) {
            optionViewHolder.checkBox.setButtonDrawable(R.drawable.button_answer);
            optionViewHolder.checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            optionViewHolder.checkBox.setText(checkedOption.getName() + "、" + checkedOption.getDescription());
            isMultiSelect = false;
        } else if ("多选题".equals(questionType)) {
            optionViewHolder.checkBox.setButtonDrawable(R.drawable.checkbox_answer);
            optionViewHolder.checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            optionViewHolder.checkBox.setText(checkedOption.getName() + "、" + checkedOption.getDescription());
            isMultiSelect = true;
        } else if ("判断题".equals(questionType)) {
            optionViewHolder.checkBox.setButtonDrawable(R.drawable.button_answer);
            optionViewHolder.checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            optionViewHolder.checkBox.setText(checkedOption.getName() + "、" + checkedOption.getDescription());
        }
        // Restores the check from the map, since a recycled view may still show another row's
        // state.
        optionViewHolder.checkBox.setChecked(checkedStates.get(position));
        final boolean finalIsMultiSelect = isMultiSelect;
        optionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read before resetChecked, which would otherwise set it to false.
                boolean isChecked = checkedStates.get(position);
                if (!finalIsMultiSelect) {
                    // Single choice clears every row so at most one stays checked, e.g. with row 1
                    // checked, tapping 2 leaves only 2 checked, and tapping 1 again leaves none.
                    resetChecked();
                }
                checkedStates.put(position, !isChecked);
                // Redraws every row, because in single choice other rows may have just been
                // cleared.
                notifyDataSetChanged();
                if (listener != null) {
                    // Only the tapped row's change is reported; rows cleared by the reset are not.
                    if (!isChecked) {
                        listener.onItemChecked(position, finalIsMultiSelect, checkedOption);
                    } else {
                        listener.onItemUnchecked(position, finalIsMultiSelect, checkedOption);
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_video_test, parent, false);
        return new OptionViewHolder(itemView);
    }

    public void setData(List<TestOptionItem> options, String questionType) {
        this.options.clear();
        // Null or empty input leaves the list empty.
        if (options != null && !options.isEmpty()) {
            this.options.addAll(options);
        }
        this.questionType = questionType;
        // Runs after the list update, so the map gets one entry for each new option.
        resetChecked();
        notifyDataSetChanged();
    }

    public void setListener(TestOptionListener listener) {
        this.listener = listener;
    }

    private void resetChecked() {
        checkedStates = new HashMap<>();
        for (int i = 0; i < options.size(); i++) {
            checkedStates.put(i, false);
        }
    }

    class OptionViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;

        public OptionViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_answer);
        }
    }

    public interface TestOptionListener {
        void onItemChecked(int position, boolean isMultiSelect, TestOptionItem checkedItem);

        void onItemUnchecked(int position, boolean isMultiSelect, TestOptionItem checkedItem);
    }
}
