/*
 * Holds a script string and, when run, passes it to executeJs on the editor of the bridge holder.
 */
package app.editor.html;

public class EvaluateScriptRunnable implements Runnable {
    public final HtmlEditorBridge.JsBridge holder;
    public final String text;

    public EvaluateScriptRunnable(HtmlEditorBridge.JsBridge holder, String text) {
        this.holder = holder;
        this.text = text;
    }

    @Override public void run() {
        holder.editor.executeJs(text);
    }
}
