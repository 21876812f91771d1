/*
 * Builds the grade weight rows of a list from a list of CourseWeightItem objects. Each call to
 * getView creates a new vertical row with two parts: a line with the item's name and proportion,
 * and, when the item has configs, a second line with one link span per config. A tap on the row
 * goes to the listener set through setListener. Each config span is a CourseWeightSpan that is
 * given this adapter, the item and the config, and the static getters give code outside the
 * instance access to the adapter's listener and context.
 */
package com.elnoren.mobile.misavio.ui;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.misavio.model.Config;
import com.elnoren.mobile.misavio.model.CourseWeightItem;

import java.util.List;

import app.misavio.listener.CourseWeightSpan;

/**
 * The grade weight rows: each item's name and share ("作业  30%"), then its configuration entries
 * as links. A tap on the row or a link goes to the listener.
 */
public class CourseWeightAdapter extends BaseAdapter {

    public interface OnWeightItemListener {
        void onWeightItemClick(CourseWeightItem item);

        void onWeightConfigClick(CourseWeightItem item, Config config);
    }

    private final Context context;
    private final List<CourseWeightItem> items;
    /**
     * This stays null until setListener is called, and a row tap does nothing while it is null.
     */
    private OnWeightItemListener listener;

    public CourseWeightAdapter(Context context, List<CourseWeightItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(OnWeightItemListener listener) {
        this.listener = listener;
    }

    public static OnWeightItemListener getListener(CourseWeightAdapter adapter) {
        return adapter.listener;
    }

    public static Context getContext(CourseWeightAdapter adapter) {
        return adapter.context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CourseWeightItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an id names a different item once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(32, 24, 32, 24);
        CourseWeightItem item = items.get(position);
        TextView share = new TextView(context);
        share.setTextSize(16);
        // If the name is "作业" and the proportion value is 30, the text is "作业  30%". A null
        // proportion leaves "作业  " with the two spaces at the end.
        share.setText(item.getWeightItem().getName() + "  "
                + (item.getWeightItem().getProportion() == null ? "" : item.getWeightItem().getProportion().getValue() + "%"));
        row.addView(share);
        if (item.getConfigs() != null && !item.getConfigs().isEmpty()) {
            SpannableStringBuilder links = new SpannableStringBuilder();
            for (Config config : item.getConfigs()) {
                // The start is taken before the name is appended, so the span covers only the name
                // and not the two spaces added after it. With the names "A" and "BC", the text is
                // "A  BC  " and the spans cover 0–1 and 3–5, so the gaps cannot be tapped.
                int start = links.length();
                links.append(config.getName());
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over the spaces appended
                // right after it.
                links.setSpan(new CourseWeightSpan(this, item, config), start, links.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                links.append("  ");
            }
            TextView configs = new TextView(context);
            configs.setText(links);
            // LinkMovementMethod sends touches on this text to its spans. Without it, the config
            // links would not react to taps.
            configs.setMovementMethod(LinkMovementMethod.getInstance());
            row.addView(configs);
        }
        // The listener is read when the tap happens, not when the row is built, so a listener set
        // later still gets the tap.
        row.setOnClickListener(v -> {
            if (listener != null) {
                listener.onWeightItemClick(item);
            }
        });
        return row;
    }
}
