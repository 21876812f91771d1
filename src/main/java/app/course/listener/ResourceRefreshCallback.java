/*
 * An action callback whose onAction reloads the owner's data through ResourceLoader.refresh, so
 * any consumer of ActionCallback can trigger a refresh.
 */
package app.course.listener;

import app.common.callback.ActionCallback;

public class ResourceRefreshCallback implements ActionCallback {
    public final ResourceLoader owner;

    public ResourceRefreshCallback(ResourceLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        ResourceLoader.refresh(owner);
    }
}
