package me.kareluo.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import menu.option.item.MenuItem2;

/**
 * Stand-in for the option-menu view library (not served): a column of its items' titles; a tap on
 * one tells the click listener its position and item.
 */
public class OptionMenuView extends LinearLayout {

    public interface OnOptionMenuClickListener {
        boolean onOptionMenuClick(int position, MenuItem2 menu);
    }

    private OnOptionMenuClickListener listener;

    public OptionMenuView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
    }

    public void setOptionMenus(List<MenuItem2> menus, List<String> titles) {
        removeAllViews();
        for (int i = 0; i < menus.size(); i++) {
            final int position = i;
            final MenuItem2 menu = menus.get(i);
            TextView item = new TextView(getContext());
            item.setText(titles.get(i));
            item.setTextColor(0xFF333333);
            item.setTextSize(16);
            item.setPadding(40, 24, 40, 24);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onOptionMenuClick(position, menu);
                    }
                }
            });
            addView(item);
        }
    }

    public void setOnOptionMenuClickListener(OnOptionMenuClickListener listener) {
        this.listener = listener;
    }
}
