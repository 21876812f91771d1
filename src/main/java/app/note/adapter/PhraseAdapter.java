/*
 * Lists phrase templates from a JSONArray, showing each item's key_info as the title and its html
 * field rendered as formatted text. At most one row is selected at a time, and selectedPosition
 * holds -1 when none is. SelectToggleListener changes the selection through the static accessors
 * and rebinds every row. The selected row gets a bordered background, and getSelectedItem hands
 * the chosen object to the caller.
 */
package app.note.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.R;

public class PhraseAdapter extends RecyclerView.Adapter {
    public Context context;
    public JSONArray items;
    /**
     * Holds -1 for no selection, and otherwise an index into items.
     */
    public int selectedPosition = -1;

    public static int getSelectedPosition(PhraseAdapter adapter) {
        return adapter.selectedPosition;
    }

    /**
     * Returns the value it stored.
     */
    public static int setSelectedPosition(PhraseAdapter adapter, int position) {
        adapter.selectedPosition = position;
        return position;
    }

    public JSONObject getSelectedItem() {
        // For example, the initial -1, or an index of 5 after items shrank to 3 entries, both
        // yield null rather than an out-of-range read.
        if (selectedPosition < 0 || selectedPosition >= items.size()) {
            return null;
        }
        return items.getJSONObject(selectedPosition);
    }

    public PhraseAdapter(Context context, JSONArray items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null array shows as an empty list rather than failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.template_item_layout, parent, false);
        return new PhraseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JSONObject item = items.getJSONObject(position);
        PhraseViewHolder viewHolder = (PhraseViewHolder) holder;
        viewHolder.titleView.setText(item.getString("key_info"));
        viewHolder.contentView.setText(Html.fromHtml(item.getString("html")));
        // The background is set or cleared on every bind so that a recycled holder loses a
        // previous row's selection border.
        if (position == selectedPosition) {
            viewHolder.rootView.setBackground(context.getResources().getDrawable(R.drawable.blue_line_corner_white_bg));
        } else {
            viewHolder.rootView.setBackground(null);
        }
        viewHolder.rootView.setTag(position);
        // Each listener captures the position it was bound with, and that captured value is what
        // it toggles.
        viewHolder.rootView.setOnClickListener(new SelectToggleListener(this,position));
    }

    public class PhraseViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView contentView;
        public View rootView;

        public PhraseViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title_tv);
            contentView = (TextView) itemView.findViewById(R.id.content_tv);
            rootView = itemView.findViewById(R.id.root_view);
        }
    }
}
