/*
 * Draws a horizontal bar holding an icon and a text label, centred vertically and padded 12dp on
 * every side. The icon is created hidden. setIcon only changes its image, so showIcon is needed
 * before it appears.
 */
package com.elnoren.mobile.common;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row above a list: an optional icon and a label.
 */
public class LabelHeader extends LinearLayout {
    private final ImageView icon;
    private final TextView label;

    public LabelHeader(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12dp converted to pixels, e.g. 36 px at density 3. The same value is reused as the gap
        // left of the label.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        icon = new ImageView(context);
        icon.setVisibility(View.GONE);
        addView(icon);
        label = new TextView(context);
        label.setPadding(pad, 0, 0, 0);
        addView(label);
    }

    public void setIcon(int resId) {
        icon.setImageResource(resId);
    }

    public void showIcon() {
        icon.setVisibility(View.VISIBLE);
    }

    public void setLabel(String text) {
        label.setText(text);
    }

    public void setLabelTextColor(int color) {
        label.setTextColor(color);
    }
}
