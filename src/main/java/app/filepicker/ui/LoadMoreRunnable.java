/*
 * Runnable that asks the DynamicPopupHelper loader for the next page, or marks a pending request
 * while a load or refresh is running.
 */
package app.filepicker.ui;

public class LoadMoreRunnable implements Runnable {

    public final DynamicPopupHelper.SearchOwner owner;

    public LoadMoreRunnable(DynamicPopupHelper.SearchOwner searchOwner) {
        this.owner = searchOwner;
    }

    @Override
    public void run() {
        if (DynamicPopupHelper.getLoader(owner.helper).isLoading()
                || DynamicPopupHelper.getLoader(owner.helper).isRefreshing()) {
            // Records the request instead of starting a second load alongside the running one.
            DynamicPopupHelper.getLoader(owner.helper).markPending(true, null);
            return;
        }
        DynamicPopupHelper.getLoader(owner.helper).loadNextPage();
    }
}
