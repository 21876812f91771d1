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
        LinearLayout.inflate(getContext(), R.layout.item_punch_number, this);
        // The field names are crossed with the ids: punchCardView shows punchAfterWorkTv and
        // punchAfterWorkView shows punchCardTv. The setters are crossed the same way, so each
        // number still lands in the view its id names.
        punchCardView = findViewById(R.id.punchAfterWorkTv);
        punchAfterWorkView = findViewById(R.id.punchCardTv);
    }

    public PuncherNumberLayout setPunchCardNumber(int number) {
        punchAfterWorkView.setText(String.valueOf(number));
        return this;
    }

    public PuncherNumberLayout setPunchAfterWorkNumber(int number) {
        punchCardView.setText(String.valueOf(number));
        return this;
    }
}
