/*
 * Text callback that, on success, sends the text through MessageHelper.sendText with the adapter's
 * context; start and failure do nothing.
 */
package app.filepicker.ui;

import app.lib.util.text.TextCallback;

import app.core.mobile.util.MessageHelper;

public class ShareCallback implements TextCallback {

    public final ReplyListAdapter owner;

    public ShareCallback(ReplyListAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onStart(String text) {

    }

    @Override
    public void onSuccess(String text) {
        MessageHelper.sendText(owner.context, text);
    }

    @Override
    public void onFailure(String error) {

    }
}
