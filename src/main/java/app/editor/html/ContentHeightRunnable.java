/*
 * Computes the web view's rendered height as content height times the current scale, truncated to
 * int, and reports it to the bridge editor's listener; for example 1000 at scale 1.5 gives 1500.
 */
package app.editor.html;

public class ContentHeightRunnable implements Runnable {

    public final HtmlEditorBridge.JsBridge holder;

    public ContentHeightRunnable(HtmlEditorBridge.JsBridge holder) {
        this.holder = holder;
    }

    @Override public void run() {
        int height = (int) (HtmlEditorBridge.getWebView(holder.editor).getContentHeight() *
                HtmlEditorBridge.getWebView(holder.editor).getScale());
        HtmlEditorBridge.getEditorListener(holder.editor).onWebContentHeightChanged(height);
    }
}
