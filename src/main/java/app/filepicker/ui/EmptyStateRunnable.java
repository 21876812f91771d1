/*
 * Ends the search popup's loading state. It hides the loading bar and, when the adapter exists but
 * has no rows, shows the empty view in place of the loading view.
 */
package app.filepicker.ui;

import android.view.View;

public class EmptyStateRunnable implements Runnable {

    public final DynamicPopupHelper.SearchOwner outer;

    public EmptyStateRunnable(DynamicPopupHelper.SearchOwner outer) {
        this.outer = outer;
    }

	@Override
    public void run() {
        outer.helper.loadingBar.setVisibility(View.GONE);
        // With a null adapter or a non-empty list, the empty and loading views are left as they
        // were.
        if (DynamicPopupHelper.getAdapter(outer.helper) != null && DynamicPopupHelper.getAdapter(outer.helper).getCount() == 0) {
            DynamicPopupHelper.getEmptyView(outer.helper).setVisibility(View.VISIBLE);
            DynamicPopupHelper.getLoadingView(outer.helper).setVisibility(View.GONE);
        }
    }
}
