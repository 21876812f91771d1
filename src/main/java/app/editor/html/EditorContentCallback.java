/*
 * Receives the editor page's content from script. The single-value path only logs the value, while
 * the multi-value path copies the parts into the fragment's note data and notifies the fragment
 * listener. isMultiResult reports true for this callback. The format given at construction is
 * passed unchanged to onNoteChanged, together with the rich editor's modified flag.
 */
package app.editor.html;

import android.util.Log;

import app.common.util.StringUtils;
import app.editor.JsResultCallback;

public class EditorContentCallback extends JsResultCallback {
    public final EditorFragment editor;
    public final int format;

    public EditorContentCallback(EditorFragment editor, int format) {
        this.editor = editor;
        this.format = format;
    }

    /**
     * 获取编辑文档的html内容结果
     *
     * @param value html
     */
    @Override
    public void onResult(String value) {
        Log.d("CommonHtmlEditor", "getContent:" + value);
    }

    /**
     * 获取编辑文档的各部分内容结果
     *
     * @param values 标题、html内容、描述、附件json、笔记内容，以及可选的纯文本
     */
    @Override
    public void onResults(String... values) {
        // Indices 0 to 4 are read without a length check, so at least five values must arrive; a
        // sixth value, when present, becomes the note text.
        if (values != null) {
            Log.d("CommonHtmlEditor", "getContents:" + values[0] + "          " + values[1]);
            EditorFragment.getNoteData(editor).setTitle(values[0]);
            EditorFragment.getNoteData(editor).setContent(values[1]);
            EditorFragment.getNoteData(editor).setDescribe(values[2]);
            if (!StringUtils.isEmpty(values[3])) {
                // A non-empty attachment string is wrapped in brackets into a JSON array, so
                // "{x},{y}" is stored as "[{x},{y}]"; an empty string stores null instead.
                EditorFragment.getNoteData(editor).setAttachmentListStr("[" + values[3] + "]");
            } else {
                EditorFragment.getNoteData(editor).setAttachmentListStr(null);
            }
            EditorFragment.getNoteData(editor).setNoteContent(values[4]);
            if (values.length >= 6) {
                EditorFragment.getNoteData(editor).setText(values[5]);
            }
            // The listener is optional; the note data is updated above whether or not one is set.
            if (EditorFragment.getListener(editor) != null) {
                EditorFragment.getListener(editor).onNoteChanged(EditorFragment.getNoteData(editor),
                        editor.richEditor.modified, format);
            }
        }
    }

    @Override
    public boolean isMultiResult() {
        return true;
    }
}
