package com.elnoren.email.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A text field that can show a clear icon while it holds text.
 */
public class AutoClearEditText extends EditText {
    private boolean showClearIcon = true;

    public AutoClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowClearIcon(boolean showClearIcon) {
        this.showClearIcon = showClearIcon;
    }
}
