/*
 * A horizontal pair of counters for two punch totals, inflated from an item layout. Each setter
 * writes one number as text and returns this for chaining.
 */
package com.elnoren.mobile.wifi.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;

public class PuncherNumberLayout extends LinearLayout {
    public TextView punchCardView;
    public TextView punchAfterWorkView;

    public PuncherNumberLayout(Context context) {
        this(context, null);
    }

    public PuncherNumberLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PuncherNumberLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflating with this as root attaches the item's views directly to this LinearLayout.
        LinearLayout.inflate(getContext(), R.layout.item_punch_number, this);
        punchAfterWorkView = findViewById(R.id.punchAfterWorkTv);
        punchCardView = findViewById(R.id.punchCardTv);
    }

    public PuncherNumberLayout setPunchCardNumber(int number) {
        // String.valueOf is needed because TextView.setText(int) would treat the number as a
        // string resource id and fail to find it.
        punchCardView.setText(String.valueOf(number));
        return this;
    }

    public PuncherNumberLayout setPunchAfterWorkNumber(int number) {
        punchAfterWorkView.setText(String.valueOf(number));
        return this;
    }
}
