/*
 * Click handler that confirms a text edit. When an edit listener is set, it calls onEditConfirmed
 * with true if the editor's text is empty and false otherwise, so the listener can tell an empty
 * entry from real text.
 */
package app.ui.drawingboard;

import android.text.TextUtils;
import android.view.View;

import com.selnevio.core.views.drawingBoard.TextEditorView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TextEditorClickListener implements View.OnClickListener {
    public final TextEditorView textEditorView;

    public TextEditorClickListener(TextEditorView tv) {
        this.textEditorView = tv;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        if (TextEditorView.getEditListener(textEditorView) != null) {
            // TextUtils.isEmpty counts only a zero-length string as empty, so text made only of
            // whitespace counts as non-empty.
            if (TextUtils.isEmpty(TextEditorView.getEditText(textEditorView).getText().toString())) {
                TextEditorView.getEditListener(textEditorView).onEditConfirmed(true);
            } else {
                TextEditorView.getEditListener(textEditorView).onEditConfirmed(false);
            }
        }

        NBSActionInstrumentation.onClickEventExit();
    }
}
