/*
 * Multi-result JavaScript callback that enables the editor's save action when either of the first
 * two results is non-empty. isMultiResult returns true, so results are delivered to onResults and
 * onResult does nothing. Null args, or two empty values, disable saving.
 */
package app.editor.html;

import app.editor.JsResultCallback;
import app.common.util.StringUtils;

public class ValidationCallback extends JsResultCallback {
    public final RichEditorFragment editor;

    public ValidationCallback(RichEditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onResult(String val) {

    }

    @Override
    public void onResults(String... args) {
        if (args != null && (!StringUtils.isEmpty(args[0]) || !StringUtils.isEmpty(args[1]))) {
            RichEditorFragment.getEditorListener(editor).setSaveEnabled(true);
        } else {
            RichEditorFragment.getEditorListener(editor).setSaveEnabled(false);
        }
    }

    @Override
    public boolean isMultiResult() {
        return true;
    }
}
