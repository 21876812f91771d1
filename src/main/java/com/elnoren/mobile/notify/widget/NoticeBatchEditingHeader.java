package com.elnoren.mobile.notify.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.elnoren.mobile.R;

/**
 * Hint above the batch editing list: with folders in the list it says that they can be dragged
 * into another order; without folders it stays empty.
 */
public class NoticeBatchEditingHeader extends TextView {

    public NoticeBatchEditingHeader(Context context) {
        super(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER_VERTICAL);
        setTextColor(0xFF999999);
    }

    public void showFolderState() {
        setText(R.string.notice_batch_drag_tip);
    }

    public void showNoFolderState() {
        setText("");
    }
}
