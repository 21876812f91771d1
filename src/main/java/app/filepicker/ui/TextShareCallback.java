/*
 * Text callback that, on success, sends the text through MessageHelper with the panel's context
 * unless the view carries the tag_on_long_clicked tag; start and failure do nothing.
 */
package app.filepicker.ui;

import android.widget.TextView;

import com.elnoren.mobile.R;

import app.core.mobile.util.MessageHelper;
import app.lib.util.text.TextCallback;

public class TextShareCallback implements TextCallback {

    public final ReplyPanel owner;
    public final TextView view;

    public TextShareCallback(ReplyPanel container, TextView v) {
        owner = container;
        view = v;
    }

    @Override
    public void onStart(String text) {

    }

    @Override
    public void onSuccess(String text) {
        if (view.getTag(R.id.tag_on_long_clicked) == null) {
            MessageHelper.sendText(owner.context, text);
        }
        // The tag is cleared after each success, so it blocks at most one send.
        view.setTag(R.id.tag_on_long_clicked, null);
    }

    @Override
    public void onFailure(String error) {

    }
}
