package com.android.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinner of a loading fragment; it knows whether a load runs.
 */
public class LoadingView extends ProgressBar {
    private boolean loading;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (!loading) {
            setVisibility(GONE);
        }
    }
}
