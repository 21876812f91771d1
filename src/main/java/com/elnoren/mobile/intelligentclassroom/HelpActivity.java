/*
 * Shows the screen-show help layout and hands its content, copy and close views to listener
 * objects from another package. Those objects reach the views again through the static getters.
 * The views are looked up in onCreate, so the getters return null before it has run.
 */
package com.elnoren.mobile.intelligentclassroom;

import android.os.Bundle;
import android.view.View;

import com.elnoren.mobile.R;

import a.f.n.base.BaseProtectionActivity;
import app.classroom.screenshare.CloseActivityClickListener;
import app.classroom.screenshare.CopyLinkClickListener;
import app.classroom.screenshare.LayoutAdjustListener;

/**
 * How to show a screen in class, with the help link to copy.
 */
public class HelpActivity extends BaseProtectionActivity {
    private View contentView;
    private View copyView;
    private View closeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ic_help);
        contentView = findViewById(R.id.ic_help_content);
        copyView = findViewById(R.id.ic_help_copy);
        closeView = findViewById(R.id.ic_help_close);
        copyView.setOnClickListener(new CopyLinkClickListener(this));
        closeView.setOnClickListener(new CloseActivityClickListener(this));
        // The layout listener is built with this activity, so it can reach the views through the
        // getters each time the window lays out.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new LayoutAdjustListener(this));
    }

    public static View getContentView(HelpActivity activity) {
        return activity.contentView;
    }

    public static View getCopyView(HelpActivity activity) {
        return activity.copyView;
    }

    public static View getCloseView(HelpActivity activity) {
        return activity.closeView;
    }
}
