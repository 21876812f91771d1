/*
 * Focus-change listener bound to a TextEditorView; onFocusChange ignores both gaining and losing
 * focus and changes no state.
 */
package app.ui.drawingboard;

import android.view.View;

import com.selnevio.core.views.drawingBoard.TextEditorView;

public class TextEditorFocusListener implements View.OnFocusChangeListener {
    public final TextEditorView textEditorView;

    public TextEditorFocusListener(TextEditorView tv) {
        this.textEditorView = tv;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }
}
