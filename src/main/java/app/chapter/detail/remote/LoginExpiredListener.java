/*
 * Callback that VersionChecker passes to the AuthInterceptor for status requests; onAction does
 * nothing and owner is only stored.
 */
package app.chapter.detail.remote;

import app.common.callback.ActionCallback;

public class LoginExpiredListener implements ActionCallback {
    public final VersionChecker owner;


    public LoginExpiredListener(VersionChecker owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {

    }
}
