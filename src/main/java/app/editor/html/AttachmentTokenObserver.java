/*
 * Observes a user-token resource and, on each success or error emission, passes the captured
 * attachments to EditorFragment.addAttachments. The token string is passed on success with data,
 * and null on error or when the data is missing. Loading emissions do nothing.
 */
package app.editor.html;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import reader.epub.ui.Resource2;

import com.elnoren.mobile.dalnetia.bean.UserToken;

import java.util.ArrayList;

public class AttachmentTokenObserver implements Observer<Resource2<UserToken>> {

    public final EditorFragment editor;
    /**
     * The raw list is handed to addAttachments as it is.
     */
    public final ArrayList attachments;

    public AttachmentTokenObserver(EditorFragment editor, ArrayList attachments) {
        this.editor = editor;
        this.attachments = attachments;
    }

    @Override public void onChanged(@Nullable Resource2<UserToken> userTokenResource) {
        if (userTokenResource.isLoading()) {
            // nothing to do while the token is still loading
        } else if (userTokenResource.isSuccess()) {
            if (userTokenResource.data != null)
                EditorFragment.addAttachments(editor, attachments, userTokenResource.data.getToken());
            else EditorFragment.addAttachments(editor, attachments, null);
        } else if (userTokenResource.isError()) {
            EditorFragment.addAttachments(editor, attachments, null);
        }
    }
}
