package com.elnoren.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * An action of the title bar (CToolbar): a text, an icon or both, drawn as plain text.
 */
public class ActionView extends Button {

    public ActionView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);
    }
}
