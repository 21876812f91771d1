/*
 * A statistics header row with a left label and two tappable summary texts. Each summary text gets
 * a click handler object constructed with this view. Those objects can reach the listener
 * registered through setOnStatisticsHeaderListener by way of the static getListener accessor.
 * Setters return this for chaining, except the listener setter.
 */
package com.elnoren.mobile.wifi.widget;

import app.common.util.DensityUtils;
import app.wifi.punch.dialog.HeaderNextClickListener;
import app.wifi.punch.dialog.HeaderPrevClickListener;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;

public class StatisticsHeaderView extends RelativeLayout {
    public TextView leftTextView;
    public TextView summary1View;
    public TextView summary2View;
    public StatisticsHeaderListener listener;

    /**
     * Each constructor calls initViews itself instead of chaining, so every path inflates exactly
     * once.
     */
    public StatisticsHeaderView(Context context) {
        super(context);
        initViews();
    }

    public StatisticsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public StatisticsHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    // Gives the summary click listeners access to the registered listener
    public static StatisticsHeaderListener getListener(StatisticsHeaderView view) {
        return view.listener;
    }

    private void initViews() {
        RelativeLayout.inflate(getContext(), R.layout.view_statistics_header, this);
        // The background and padding are applied after the super constructor has read XML
        // attributes, so they replace any background or padding given in XML. The padding is 16 dp
        // left, 8 dp top, 11 dp right and 8 dp bottom, converted to pixels for the current
        // density.
        setBackgroundColor(getContext().getResources().getColor(R.color.out_bg));
        setPadding(DensityUtils.dp2px(getContext(), 16.0F), DensityUtils.dp2px(getContext(), 8.0F), DensityUtils.dp2px(getContext(), 11.0F), DensityUtils.dp2px(getContext(), 8.0F));
        this.leftTextView = findViewById(R.id.left_text);
        this.summary1View = findViewById(R.id.summary1);
        // The handler receives this view rather than a listener, so a listener registered later is
        // still available through getListener.
        summary1View.setOnClickListener(new HeaderPrevClickListener(this));
        this.summary2View = findViewById(R.id.summary2);
        summary2View.setOnClickListener(new HeaderNextClickListener(this));
    }


    public StatisticsHeaderView setLeftTextRes(int textRes) {
        // textRes is a string resource id, handed to TextView.setText(int).
        this.leftTextView.setText(textRes);
        return this;
    }

    public StatisticsHeaderView setLeftText(CharSequence text) {
        this.leftTextView.setText(text);
        return this;
    }

    public StatisticsHeaderView setLeftTextColor(int color) {
        // Takes a color resource id and resolves it here, not a ready ARGB color int.
        this.leftTextView.setTextColor(getContext().getResources().getColor(color));
        return this;
    }

    public StatisticsHeaderView setSummary1Text(CharSequence text) {
        this.summary1View.setText(text);
        return this;
    }

    public StatisticsHeaderView setSummary2Text(CharSequence text) {
        this.summary2View.setText(text);
        return this;
    }

    /**
     * TextView.setTextSize reads the float as scaled pixels (sp).
     */
    public StatisticsHeaderView setLeftTextSize(float size) {
        this.leftTextView.setTextSize(size);
        return this;
    }

    public void setOnStatisticsHeaderListener(StatisticsHeaderListener listener) {
        // Stored in the public field that getListener returns. Until this is called, that field is
        // null.
        this.listener = listener;
    }

    public interface StatisticsHeaderListener {
        void onSummary1Click();

        void onSummary2Click();
    }


}
