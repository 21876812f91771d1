package com.elnoren.mobile.notify.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * The receivers' typing box: a name typed offers the contacts it matches (ContactPersonAdapter).
 * It tells its screen when it takes or leaves the focus, to bring it into view.
 */
public class ContactsCompletionInputView extends AutoCompleteTextView {

    public interface OnAdjustListener {
        void onAdjust(boolean adjust);
    }

    private OnAdjustListener adjustListener;

    public ContactsCompletionInputView(Context context) {
        this(context, null);
    }

    public ContactsCompletionInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setThreshold(1);
    }

    public void setOnAdjustListener(OnAdjustListener adjustListener) {
        this.adjustListener = adjustListener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (adjustListener != null) {
            adjustListener.onAdjust(focused);
        }
    }
}
