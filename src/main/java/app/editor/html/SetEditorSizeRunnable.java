/*
 * Stores a width and a height given at construction and reports them through onSizeChanged to the
 * listener of the bridge's editor when run.
 */
package app.editor.html;

public class SetEditorSizeRunnable implements Runnable {

    public final HtmlEditorBridge.JsBridge holder;
    public final int width, height;

    public SetEditorSizeRunnable(HtmlEditorBridge.JsBridge holder, int width, int height) {
        this.holder = holder;
        this.width = width;
        this.height = height;
    }

    @Override public void run() {
        HtmlEditorBridge.getEditorListener(holder.editor).onSizeChanged(width, height);
    }
}
