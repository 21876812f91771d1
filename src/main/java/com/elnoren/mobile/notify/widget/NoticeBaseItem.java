/*
 * Builds a vertical row in code with two text views, a larger dark title over a smaller grey
 * content line, and fills both from one notice; subclasses reuse the public views and override
 * setData.
 */
package com.elnoren.mobile.notify.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.notify.NoticeInfo;

/**
 * A notice row of NoticeListAdapter2: its title, then its text.
 */
public class NoticeBaseItem extends LinearLayout {
    public final TextView titleView;
    public final TextView contentView;

    public NoticeBaseItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Padding values are raw pixels, not density-scaled.
        setPadding(30, 16, 30, 16);
        titleView = new TextView(context);
        titleView.setTextSize(15);
        titleView.setTextColor(Color.parseColor("#333333"));
        addView(titleView);
        contentView = new TextView(context);
        contentView.setTextSize(13);
        contentView.setTextColor(Color.parseColor("#999999"));
        addView(contentView);
    }

    /**
     * Each value is passed to setText as given, and each call overwrites both lines.
     */
    public void setData(NoticeInfo notice) {
        titleView.setText(notice.getTitle());
        contentView.setText(notice.getContent());
    }
}
