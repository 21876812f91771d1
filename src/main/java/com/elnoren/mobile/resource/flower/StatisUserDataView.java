package com.elnoren.mobile.resource.flower;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.elnoren.mobile.R;

/**
 * A user's flower count beside the name.
 */
public class StatisUserDataView extends TextView {

    public StatisUserDataView(Context context) {
        this(context, null);
    }

    public StatisUserDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the count; 0 when there is nothing to show, else 1.
     */
    public int bindData(UserFlowerData data, String uid) {
        if (data == null || data.getFlowerCount() <= 0) {
            setText("");
            return 0;
        }
        setText(getContext().getString(R.string.flower_count, data.getFlowerCount()));
        return 1;
    }
}
