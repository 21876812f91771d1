/*
 * Removes TopicReplyController's input view from the layout when run. GONE frees the view's space,
 * unlike INVISIBLE.
 */
package app.group.listener;

import android.view.View;

import app.core.main.group.topic.TopicReplyController;

public class HideViewRunnable implements Runnable {
    public final TopicReplyController owner;

    public HideViewRunnable(TopicReplyController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        TopicReplyController.getInputView(this.owner).setVisibility(View.GONE);
    }
}
