package com.elnoren.mobile.search.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A tappable search row above a list: it shows its hint and opens a search when tapped.
 */
public class SearchBar extends TextView {

    public SearchBar(Context context) {
        super(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFF2F2F2);
        setTextColor(0xFF999999);
    }

    public void setSearchText(int resId) {
        setText(resId);
    }
}
