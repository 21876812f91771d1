package com.elnoren.mobile.webapp.ui;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * The web viewer for pages with forms: the keyboard shows and the page resizes above it.
 */
public class WebAppViewerShowSoftKeyActivity extends WebAppViewerActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}
