/*
 * Callback that VersionChecker passes to the AuthInterceptor when fetching the version; onAction
 * does nothing and owner is only stored.
 */
package app.chapter.detail.remote;

import app.common.callback.ActionCallback;

public class TokenExpiredListener implements ActionCallback {
    public final VersionChecker owner;

    public TokenExpiredListener(VersionChecker owner) {
        this.owner = owner;
    }


    @Override
    public void onAction() {

    }
}
