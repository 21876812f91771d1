/*
 * Lists Knowledge entries as rows with a checkbox and a title, asking the KnowledgeCheckListener
 * for each row's checked state. getView reuses rows through a ViewHolder kept in the view's tag,
 * then bindView styles the row. Entries at layer 1 get a 17sp title in the normal title colour and
 * no divider. Other layers get a 16sp grey title and a visible divider. Each bind attaches a fresh
 * checked-change listener built from the adapter and the entry: KnowledgeCheckedListener for layer
 * 1 and KnowledgeSwitchListener otherwise. setListener must be called before the first row is
 * bound.
 */
package app.misavio.listener;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.R;

import java.util.ArrayList;

public class KnowledgeAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    public KnowledgeCheckListener listener;
    /**
     * Held by reference, not copied, so changes to it show after the adapter is told the data
     * changed; it must not be null, as getCount reads its size.
     */
    public ArrayList<Knowledge> knowledges; // 章节列表

    public void setListener(KnowledgeCheckListener l){
        this.listener = l;
    }

    public KnowledgeAdapter(Context context, ArrayList<Knowledge> knowledges) {
        this.context = context;
        this.knowledges = knowledges;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return this.knowledges.size();
    }

    @Override
    public Object getItem(int position) {
        return this.knowledges.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Knowledge knowledge = (Knowledge) this.getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent drops the layout parameters declared on the row
            // layout's root.
            convertView = this.inflater.inflate(R.layout.course_chapter_item, null);
            // The checkbox id comes from the com.fanzhou resources and the others from the app's,
            // so the row layout must contain views with all four ids.
            holder.checkBox = convertView.findViewById(com.fanzhou.R.id.cbSelector);
            holder.indexView = convertView.findViewById(R.id.tv_part_index);
            holder.titleView = convertView.findViewById(R.id.tv_part_title);
            holder.dividerView = convertView.findViewById(R.id.item_divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        this.bindView(convertView, holder, knowledge);
        return convertView;
    }

    private void bindView(View view, ViewHolder holder, Knowledge knowledge) {
        // Clearing the old listener first keeps the recycled checkbox from firing the previous
        // row's listener when setChecked applies this row's state.
        holder.checkBox.setOnCheckedChangeListener(null);
        // Only layer exactly 1 takes the heading style; any other value, including 0, takes the
        // second branch.
        if (knowledge.layer == 1) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.dividerView.setVisibility(View.GONE);
            // The listener is called without a null check, so it must be set before any row is
            // bound.
            boolean checked = listener.isChecked(knowledge);
            holder.checkBox.setChecked(checked);
            holder.checkBox.setButtonDrawable(com.fanzhou.R.drawable.checkbox_group_member);
            holder.checkBox.setOnCheckedChangeListener(new KnowledgeCheckedListener(this, knowledge));
            holder.titleView.setText(knowledge.name);
            holder.titleView.setTextSize(17);
            holder.titleView.setTextColor(context.getResources().getColor(com.fanzhou.R.color.normal_title_color));
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.VISIBLE);
            boolean checked = listener.isChecked(knowledge);
            holder.checkBox.setChecked(checked);
            holder.checkBox.setButtonDrawable(com.fanzhou.R.drawable.checkbox_group_member);
            holder.checkBox.setOnCheckedChangeListener(new KnowledgeSwitchListener(this, knowledge));
            holder.titleView.setText(knowledge.name);
            holder.titleView.setTextSize(16);
            holder.titleView.setTextColor(Color.parseColor("#808080"));
        }
    }

    public static KnowledgeCheckListener getListener(KnowledgeAdapter adapter) {
        return adapter.listener;
    }

    /**
     * isChecked is queried on every bind, so it should answer from stored state; onCheckedChange
     * is not called anywhere in this file.
     */
    public interface KnowledgeCheckListener {

        boolean isChecked(Knowledge knowledge);

        void onCheckedChange(boolean checked, Knowledge knowledge);
    }

    static class ViewHolder {
        public CheckBox checkBox;
        public TextView indexView;
        public TextView titleView;
        public View dividerView;
    }
}
