/*
 * Popup item handler that runs ResourceUploader.performNoteAction for the stored note and then
 * dismisses the popup holding the item.
 */
package app.filepicker.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.note.NoteInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteActionClickListener implements View.OnClickListener {

    public final ResourceUploader owner;
    public final NoteInfo noteInfo;
    public final PopupWindow popup;

    public NoteActionClickListener(ResourceUploader container, NoteInfo content, PopupWindow window) {
        owner = container;
        noteInfo = content;
        popup = window;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ResourceUploader.performNoteAction(owner, noteInfo);
        // Dismissal follows the action, so the action runs while the popup is still showing.
        popup.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
