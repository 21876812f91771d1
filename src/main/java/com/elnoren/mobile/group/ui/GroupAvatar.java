package com.elnoren.mobile.group.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.base.util.ImageLoader;

/**
 * The square picture of a group or a course in a list row.
 */
public class GroupAvatar extends ImageView {

    public GroupAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(String url) {
        ImageLoader.load(getContext(), url, this);
    }
}
