/*
 * Runnable that makes the editor fragment's presenter execute the editor script's scroll-to-cursor
 * call, so that call can be posted or delayed.
 */
package app.notice.ui;

/**
 * zss_editor.clientscrollToCursorPos()
 */
public class EditorScrollRunnable implements Runnable {
    public final NoticeEditorFragment editor;

    public EditorScrollRunnable(NoticeEditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        NoticeEditorFragment.getPresenter(editor).executeJs("zss_editor.clientscrollToCursorPos()");
    }
}
