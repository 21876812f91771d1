/*
 * Runs on the main handler and tells onCheckResult whether the JavaScript result was non-empty,
 * together with the type that was requested.
 */
package app.editor.html;

import app.common.util.StringUtils;

public class ShowDialogTask implements Runnable {
    public final ResultCallback outer;
    public final String text;

    public ShowDialogTask(ResultCallback ref, String origin) {
        this.outer = ref;
        this.text = origin;
    }

    @Override
    public void run() {
        RichEditorFragment.onCheckResult(outer.editor, outer.type, !StringUtils.isEmpty(text));
    }
}
