/*
 * Supplies the keys of a numeric keypad as a list adapter. The key order is fixed at construction,
 * and each key is drawn in one of three styles: digit, blank or delete.
 */
package app.notice.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class KeyboardAdapter extends BaseAdapter {
    public List<String> items = new ArrayList<>();

    /**
     * Builds 12 keys: "1" to "9", then either "." or an empty blank key depending on needPoint,
     * then "0" and "del". For example, needPoint false gives a blank at position 9.
     */
    public KeyboardAdapter(boolean needPoint){
        for (int i = 1; i < 10; i++) {
            items.add(i + "");
        }
        if (needPoint) {
            items.add(".");
        } else {
            items.add("");
        }
        items.add("0");
        items.add("del");

    }

    /**
     * Defaults to no decimal point, so position 9 is the blank key.
     */
    public KeyboardAdapter(){
        this(false);
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Inflated views store their child views in a ViewHolder tag, so a recycled view skips the
        // findViewById lookups.
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_keyboard, null);
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) view.findViewById(R.id.tv_num_key);
            viewHolder.blackLayer = (ViewGroup) view.findViewById(R.id.vg_black);
            viewHolder.deleteIcon = (ImageView) view.findViewById(R.id.iv_delete);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        String item = getItem(position);
        // The empty key shows only the dark layer. "del" shows the dark layer plus the delete
        // icon. Any other key shows its text and hides the layer.
        if ("".equals(item)) {
            viewHolder.textView.setVisibility(View.GONE);
            viewHolder.blackLayer.setVisibility(View.VISIBLE);
            viewHolder.deleteIcon.setVisibility(View.GONE);
        } else if ("del".equals(item)) {
            viewHolder.textView.setVisibility(View.GONE);
            viewHolder.blackLayer.setVisibility(View.VISIBLE);
            viewHolder.deleteIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.textView.setVisibility(View.VISIBLE);
            viewHolder.textView.setText(item);
            viewHolder.blackLayer.setVisibility(View.GONE);

        }
        return view;
    }

    private class ViewHolder {
        public TextView textView;
        public ViewGroup blackLayer;
        public ImageView deleteIcon;
    }
}
