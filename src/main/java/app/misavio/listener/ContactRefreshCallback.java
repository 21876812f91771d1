/*
 * Makes the contact selection fragment load its contacts again each time the bound action fires.
 */
package app.misavio.listener;

import app.common.callback.ActionCallback;

public class ContactRefreshCallback implements ActionCallback {

    private final ContactSelectFragment fragment;
    
    public ContactRefreshCallback(ContactSelectFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onAction() {
        ContactSelectFragment.reloadContacts(fragment);
    }
}
