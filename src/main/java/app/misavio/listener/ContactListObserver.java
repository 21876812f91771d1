/*
 * Follows the loading of the contact list for the selection fragment. On loading the loading view
 * is shown; on any other state it is hidden, and then the list is passed to the fragment on
 * success or the error message is shown as a toast.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.note.TListData;
import com.elnoren.study.contacts.ContactPersonInfo;

import app.core.common.error.ErrorMessages;
import reader.epub.ui.Resource2;
import app.base.util.ToastUtils;

public class ContactListObserver implements Observer<Resource2<TListData<ContactPersonInfo>>> {
    private final ContactSelectFragment fragment;

    public ContactListObserver(ContactSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Resource2<TListData<ContactPersonInfo>> resourceStatus) {
        if (resourceStatus.isLoading()) {
            ContactSelectFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
        } else {
            // The view is hidden once, before the branch, so the success and error paths do not
            // each have to hide it.
            ContactSelectFragment.getLoadingView(fragment).setVisibility(View.GONE);
            if (resourceStatus.isSuccess()) {
                ContactSelectFragment.onContactsLoaded(fragment, resourceStatus.data);
            } else if (resourceStatus.isError()) {
                // ErrorMessages turns the resource's error into text; the toast uses the
                // fragment's host activity as its context.
                ToastUtils.show(fragment.getActivity(), ErrorMessages.getMessage(resourceStatus.error));
            }

        }
    }
}
