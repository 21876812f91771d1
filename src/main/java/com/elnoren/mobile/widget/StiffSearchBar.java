package com.elnoren.mobile.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A search box that is only tapped, at the head of a list; the tap opens the search screen.
 */
public class StiffSearchBar extends TextView {
    public StiffSearchBar(Context context) {
        this(context, null);
    }

    public StiffSearchBar(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setBackgroundColor(Color.rgb(0xF2, 0xF2, 0xF2));
        setText(android.R.string.search_go);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
