/*
 * Forwards attachment state changes to the note detail fragment, which re-checks its attachment
 * state through a static helper each time this listener fires.
 */
package app.filepicker.ui;

import app.mobile.main.attachment.AttachmentStateListener;

public class ActionCallbackAdapter implements AttachmentStateListener {
    public final NoteDetailFragment fragment;

    public ActionCallbackAdapter(NoteDetailFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onStateChanged() {
        NoteDetailFragment.invokeCheckAttachmentState(fragment);
    }
}
