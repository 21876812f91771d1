package com.elnoren.reader.epub;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.elnoren.reader.util.FontUtil;

/** Shows the reader's text size level, 1 to the number of levels. */
public class TextSizeView extends TextView {

    public TextSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextZoomLevel(int level) {
        setText((level + 1) + "/" + FontUtil.ZOOMS.length);
    }
}
