/*
 * Decides from the page's answer whether to apply a format. Every result other than "true", and
 * any modified editor, leads to applyFormat(format).
 */
package app.editor.html;

import app.common.util.StringUtils;
import app.editor.JsResultCallback;

public class FormatResultCallback extends JsResultCallback {
    public final EditorFragment editor;
    public final int format;

    public FormatResultCallback(EditorFragment editor, int format) {
        this.editor = editor;
        this.format = format;
    }

    @Override public void onResult(String result) {
        if (StringUtils.isEqual(result, "true") && !editor.richEditor.modified) {
            // When the result is "true" and the editor is unmodified, format 1 still goes on to
            // applyFormat, formats 0 and 3 only report onFormatChanged(true), and format 2 returns
            // without any call.
            if (format != 1) {
                if ((format == 0 || format == 3) && EditorFragment.getListener(editor) != null) {
                    EditorFragment.getListener(editor).onFormatChanged(true);
                }
                return;
            }
        }
        editor.applyFormat(format);
    }
}
