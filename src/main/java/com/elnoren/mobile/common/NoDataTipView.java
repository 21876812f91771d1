/*
 * An empty-list tip view that inflates its layout into itself and exposes an arrow and a tip text
 * for callers to show, hide or change.
 */
package com.elnoren.mobile.common;

import app.common.util.ViewFinder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fanzhou.R;

public class NoDataTipView extends LinearLayout {

    public TextView arrowView;
    public TextView tipView;

    public NoDataTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NoDataTipView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // The layout attaches to this view, so the views found below are its children; both
        // constructors run this.
        LayoutInflater.from(getContext()).inflate(R.layout.view_no_data_tip, this);
        arrowView = (TextView) ViewFinder.find(this, R.id.view_arrow);
        tipView = (TextView) ViewFinder.find(this, R.id.tv_no_data_tip);
    }

    public void hideArrow() {
        arrowView.setVisibility(View.GONE);
    }

    public void showArrow() {
        arrowView.setVisibility(View.VISIBLE);
    }

    public void setTipText(String text) {
        tipView.setText(text);
    }
}
