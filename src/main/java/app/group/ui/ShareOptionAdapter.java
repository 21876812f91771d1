/*
 * Supplies rows for a list of share options. The title list gives the count and the order, and
 * each row's icon is looked up in the map by its title. A recycled convertView is reused instead
 * of inflating a new row.
 */
package app.group.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.mobile.R;

import java.util.List;
import java.util.Map;

/**
 * One page of share options: each title with its icon (the icons map holds the drawable ids).
 */
public class ShareOptionAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> titles;
    /**
     * Every title needs an entry here: a missing key yields null, which cannot be unboxed to the
     * int that setImageResource takes.
     */
    private final Map<String, Integer> icons;

    public ShareOptionAdapter(Context context, List<String> titles, Map<String, Integer> icons) {
        this.context = context;
        this.titles = titles;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public String getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids move if the titles list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_share_option, parent, false);
        ((ImageView) item.findViewById(R.id.ivShareIcon)).setImageResource(icons.get(getItem(position)));
        ((TextView) item.findViewById(R.id.tvShareTitle)).setText(getItem(position));
        return item;
    }
}
