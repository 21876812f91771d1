package app.filepicker.ui;

import android.view.View;

public class EmptyStateRunnable implements Runnable {

    public final NoteSearchFragment.SearchOwner outer;

    public EmptyStateRunnable(NoteSearchFragment.SearchOwner outer) {
        this.outer = outer;
    }

	@Override
    public void run() {
        // The loading view is always hidden. The empty view and its arrow change only when an
        // adapter exists with zero items; a null adapter leaves them as they are.
        outer.helper.loadingView.setVisibility(View.GONE);
        if (NoteSearchFragment.getAdapter(outer.helper) != null && NoteSearchFragment.getAdapter(outer.helper).getCount() == 0) {
            NoteSearchFragment.getEmptyView(outer.helper).setVisibility(View.VISIBLE);
            NoteSearchFragment.getEmptyArrow(outer.helper).setVisibility(View.GONE);
        }
    }
}
