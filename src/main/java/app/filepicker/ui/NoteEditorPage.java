package app.filepicker.ui;

import com.elnoren.libhtmleditor.widget.EditorWebView;

import app.editor.html.RichEditorFragment;

/**
 * A note in the rich editor (argument "content", the note's HTML): once the page has loaded, the
 * note goes in, and when the editor answers with it (EvaluateResultCallback) the editor stops
 * scrolling past its ends (ScrollRunnable). The tree names no opener.
 */
public class NoteEditorPage extends RichEditorFragment {

    @Override
    public void onEditorLoaded() {
        super.onEditorLoaded();
        String content = getArguments() == null ? null : getArguments().getString("content");
        if (content != null) {
            editorBridge.setNoteHtml(content);
        }
        editorBridge.getContent(new EvaluateResultCallback(this));
    }

    public static EditorWebView getEditor(NoteEditorPage page) {
        return page.editorWebView;
    }
}
