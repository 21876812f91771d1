/*
 * Wraps a loading overlay, a message text and a progress bar, inflated from view_punch_loading.
 * The children are looked up only in onFinishInflate, which Android calls when the view comes from
 * XML; before that the fields are null and the setters can't be used. The setters return this so
 * that calls can be chained.
 */
package com.elnoren.mobile.wifi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;

public class PunchLoadingView extends RelativeLayout {
    public TextView messageText;
    public ProgressBar progressBar;

    public PunchLoadingView(Context context) {
        super(context);
    }

    public PunchLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PunchLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_punch_loading, this);
        messageText = findViewById(R.id.emptyTextView);
        progressBar = findViewById(R.id.progressLoadingView);
    }

    public PunchLoadingView setTextVisibility(int state) {
        messageText.setVisibility(state);
        return this;
    }

    public PunchLoadingView setProgressVisibility(int state) {
        progressBar.setVisibility(state);
        return this;
    }

    public PunchLoadingView setMessage(int sId) {
        messageText.setText(sId);
        return this;
    }

    /**
     * Sets visibility on the whole overlay, so the message and progress bar are hidden or shown
     * together.
     */
    public void changeVisibility(int visibility) {
        setVisibility(visibility);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }
}
