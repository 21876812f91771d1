/*
 * A title bar that inflates its own layout and binds its buttons, title and check box into public
 * fields so callers can configure them. It also gives the left button a click listener.
 */
package com.elnoren.mobile.common;

import app.core.mobile.common.LeaveTypeColors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fanzhou.R;

public class TitleBarView extends LinearLayout {

    public Button btnLeft;
    public Button btnLeft2;
    public LinearLayout rightLayout;
    public Button btnRight;
    public Button btnRight2;
    public TextView btnRight3;
    public TextView titleView;
    public CheckBox btnLeft3;

    public TitleBarView(Context context) {
        super(context);
        setupView();
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }


    private void setupView() {
        LayoutInflater.from(getContext()).inflate(R.layout.common_title_bar_4, this);
        bindViews();
        // The listener is set after bindViews, because btnLeft is null until it is bound; the
        // listener receives this bar.
        btnLeft.setOnClickListener(new LeaveTypeColors(this));
    }

    /**
     * Each field is looked up by id in the inflated layout, and any id the layout lacks leaves its
     * field null.
     */
    private void bindViews() {
        btnLeft = findViewById(R.id.btnLeft);
        btnLeft2 = findViewById(R.id.btnLeft2);
        titleView = findViewById(R.id.tvTitle);
        rightLayout = findViewById(R.id.llRight);
        btnRight2 = findViewById(R.id.btnRight2);
        btnRight = findViewById(R.id.btnRight);
        btnRight3 = findViewById(R.id.btnRight3);
        btnLeft3 = findViewById(R.id.btnLeft3);
    }
}
