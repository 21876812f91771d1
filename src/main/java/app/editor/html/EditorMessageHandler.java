/*
 * Handler that turns MSG_CONTENT_CHANGED messages into a content update on the editor, passing
 * true. Any other message code is ignored.
 */
package app.editor.html;

import android.os.Handler;
import android.os.Message;

public class EditorMessageHandler extends Handler{

    public final RichEditorFragment editor;

    public EditorMessageHandler(RichEditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case EditorFragment.MSG_CONTENT_CHANGED:
                RichEditorFragment.updateContent(editor, true);
                break;
        }
    }
}
