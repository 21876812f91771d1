/*
 * An action callback whose onAction reloads the owner's topics through TopicController.refresh, so
 * any consumer of ActionCallback can trigger a refresh.
 */
package app.course.listener;

import app.common.callback.ActionCallback;

public class TopicRefreshCallback implements ActionCallback {
    public final TopicController owner;

    public TopicRefreshCallback(TopicController owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        TopicController.refresh(owner);
    }
}
