/*
 * Menu item handler that clears the web view's show-action-menu flag and forwards the click to its
 * action mode callback with the current action mode. It then finishes the action mode and returns
 * true to consume the click.
 */
package app.editor.chapter;

import android.view.MenuItem;

import com.elnoren.libhtmleditor.widget.EditorWebView;

public class HideActionMenuListener implements MenuItem.OnMenuItemClickListener {

    public final EditorWebView webView;

    public HideActionMenuListener(EditorWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        EditorWebView.setShowActionMenu(webView, false);
        EditorWebView.getActionModeCallback(webView).onActionItemClicked(EditorWebView.getActionMode(webView), item);
        webView.finishActionMode();
        return true;
    }
}
