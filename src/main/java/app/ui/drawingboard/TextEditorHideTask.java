/*
 * Timer task that marks its TextEditorView as not showing when it fires; it runs on the Timer's
 * own thread, not the UI thread.
 */
package app.ui.drawingboard;

import com.selnevio.core.views.drawingBoard.TextEditorView;

import java.util.TimerTask;

public class TextEditorHideTask extends TimerTask {
    public final TextEditorView textEditorView;

    public TextEditorHideTask(TextEditorView tv) {
        this.textEditorView = tv;
    }

    @Override
    public void run() {
        TextEditorView.setShowing(textEditorView, false);
    }
}
