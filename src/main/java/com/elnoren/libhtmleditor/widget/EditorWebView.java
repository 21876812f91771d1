package com.elnoren.libhtmleditor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.webkit.WebView;

/**
 * The HTML editor's web view (the HTML editor part writes it): it keeps the action mode of a text
 * selection, whose menu items the editor relays.
 */
public class EditorWebView extends WebView {
    public boolean showActionMenu;
    public ActionMode.Callback actionModeCallback;
    public ActionMode actionMode;

    public EditorWebView(Context context) {
        super(context);
    }

    public EditorWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setShowActionMenu(EditorWebView view, boolean show) {
        view.showActionMenu = show;
    }

    public static ActionMode.Callback getActionModeCallback(EditorWebView view) {
        return view.actionModeCallback;
    }

    public static ActionMode getActionMode(EditorWebView view) {
        return view.actionMode;
    }

    public void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
    }
}
