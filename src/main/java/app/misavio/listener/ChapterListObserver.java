/*
 * Reacts to each state of a chapter-list request for the host fragment. The loading view shows
 * while loading and hides on success or error. On success, a status of 1 hands the list data to
 * the host for display, and any other status shows the response message as a toast.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.fanzhou.loader.ListData;
import com.fanzhou.loader.Result;

import reader.epub.ui.Resource2;
import app.base.util.ToastUtils;

public class ChapterListObserver implements Observer<Resource2<Result<ListData>>> {

    public final ContactSelectFragment host;

    public ChapterListObserver(ContactSelectFragment host) {
        this.host = host;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result<ListData>> resource) {
        if (resource.isLoading()) {
            ContactSelectFragment.getLoadingView(host).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            ContactSelectFragment.getLoadingView(host).setVisibility(View.GONE);
            // A successful resource with null data only hides the loading view. Nothing is shown
            // or toasted.
            if (resource.data != null) {
                if (resource.data.getStatus() == 1) {
                    ContactSelectFragment.showChapters(host, resource.data.getData());
                } else {
                    ToastUtils.show(host.getContext(), resource.data.getMessage());
                }
            }
        } else if (resource.isError()) {
            ContactSelectFragment.getLoadingView(host).setVisibility(View.GONE);
        }

    }
}
