/*
 * Receives a loaded contact list and replaces the search fragment's contact cache with it, then
 * marks contacts as loaded and no longer loading.
 */
package app.home.search.callbacks;

import com.elnoren.mobile.resource.home.NewHomeSearchFragment;
import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.List;

import app.core.mobile.home.DataCallback;

public class ContactResultCallback implements DataCallback<ContactPersonInfo> {
    public final NewHomeSearchFragment fragment;

    public ContactResultCallback(NewHomeSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(List<ContactPersonInfo> contactPersonInfoList) {
        // Clearing before addAll makes this a replacement, so a repeated load leaves no duplicate
        // contacts.
        NewHomeSearchFragment.getContacts(fragment).clear();
        NewHomeSearchFragment.getContacts(fragment).addAll(contactPersonInfoList);
        fragment.contactsLoaded = true;
        fragment.contactsLoading = false;
    }
}
