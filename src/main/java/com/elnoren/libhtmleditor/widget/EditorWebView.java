package com.elnoren.libhtmleditor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * The editor's web view. In HTML paste mode a paste keeps the clipboard's HTML, else its text. It
 * keeps the action mode of a text selection, whose menu items the editor relays.
 */
public class EditorWebView extends WebView {
    private boolean htmlPasteMode;
    public boolean showActionMenu;
    public ActionMode.Callback actionModeCallback;
    public ActionMode actionMode;
    /** Set once the user has changed the page. */
    public boolean modified;
    private boolean editable;

    public EditorWebView(Context context) {
        super(context);
    }

    public EditorWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isHtmlPasteMode() {
        return htmlPasteMode;
    }

    public void setHtmlPasteMode(boolean htmlPasteMode) {
        this.htmlPasteMode = htmlPasteMode;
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

    /** Lets the page run its script before it is shown. */
    public void prepare() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    /** An editable page takes focus and the keyboard. */
    public void setEditable(boolean editable) {
        this.editable = editable;
        setFocusable(editable);
        setFocusableInTouchMode(editable);
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditorHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && params.height != height) {
            params.height = height;
            setLayoutParams(params);
        }
    }

    /** How the editor scrolls past its ends: a View over-scroll mode (0x02, OVER_SCROLL_NEVER: not at all). */
    public void setScrollMode(int mode) {
        setOverScrollMode(mode);
    }
}
