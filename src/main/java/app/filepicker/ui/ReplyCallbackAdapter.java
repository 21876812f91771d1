/*
 * Link callbacks for a reply's text. Each one sets the fragment's suppression flag before acting,
 * so the row's own click handler skips the click that follows. A link tap shows the reply, a
 * long-pressed link shows it with the stored view, and a phone tap only sets the flag.
 */
package app.filepicker.ui;

import android.view.View;

import app.richtext.LinkClickHelper;

public class ReplyCallbackAdapter extends LinkClickHelper.Callback {

    public final ReplyFragment replyFragment;
    public final View view;

    public ReplyCallbackAdapter(ReplyFragment replyFragment, View view) {
        this.replyFragment = replyFragment;
        this.view = view;
    }

    @Override
    public void onLinkClick(String content) {
        ReplyFragment.setSuppressed(replyFragment, true);
        replyFragment.showReply(content);
    }

    @Override
    public void onLinkLongClick(String content) {
        ReplyFragment.setSuppressed(replyFragment, true);
        replyFragment.showReplyWithView(content, view);
    }

    @Override
    public void onPhoneClick(String phone) {
        ReplyFragment.setSuppressed(replyFragment, true);
        // Do nothing just set suppressed.
    }

    @Override
    public boolean consumeClick() {
        return true;
    }

}
