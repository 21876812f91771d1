/*
 * Scrolls the detail list to the given item, then schedules a read-count task 200 ms later on the
 * same handler.
 */
package app.notice.ui;

public class ListSelectionRunnable implements Runnable {

    public final NoticeDetailActivity.ScrollHelper outer;
    public final int position;

    public ListSelectionRunnable(NoticeDetailActivity.ScrollHelper outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void run() {
        // The selection is position + 1, e.g. item 0 selects list row 1.
        NoticeDetailActivity.listViewOf(outer.fragment).setSelection(position + 1);
        NoticeDetailActivity.handlerOf(outer.fragment).postDelayed(new ReadCountIncrementRunnable(this), 200L);
    }
}
