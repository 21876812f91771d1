/*
 * When the action fires, runs ContactSelectFragment's confirm step on the fragment it holds.
 */
package app.misavio.listener;

import app.common.callback.ActionCallback;

public class ConfirmActionListener implements ActionCallback {

    public final ContactSelectFragment fragment;

    public ConfirmActionListener(ContactSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        ContactSelectFragment.confirm(fragment);
    }
}
