package com.elnoren.mobile.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The search bar on top of a list: a tap opens the search page of the list.
 */
public class SearchBar extends FrameLayout {

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
