/*
 * Runs through the helper's UI handler after ChooseClassFilterRunnable rebuilds the filtered list.
 * It shows the empty view only when that list is empty, hides the loading view and redraws the
 * adapter.
 */
package app.group.listener;

import android.view.View;

public class FilterResultUpdater implements Runnable {
    public final ChooseClassFilterRunnable task;

    public FilterResultUpdater(ChooseClassFilterRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (TopChooseClassHelper.getFilteredItems(task.owner).isEmpty()) {
            TopChooseClassHelper.getEmptyView(task.owner).setVisibility(View.VISIBLE);
        } else {
            TopChooseClassHelper.getEmptyView(task.owner).setVisibility(View.GONE);
        }

        TopChooseClassHelper.getLoadingView(task.owner).setVisibility(View.GONE);
        // Notifying last lets the list redraw from the rebuilt filtered items.
        TopChooseClassHelper.getAdapter(task.owner).notifyDataSetChanged();
    }
}
