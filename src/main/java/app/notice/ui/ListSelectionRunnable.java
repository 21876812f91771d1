package app.notice.ui;

public class ListSelectionRunnable implements Runnable {

    public final NoticeDetailFragment.ScrollHelper outer;
    public final int position;

    public ListSelectionRunnable(NoticeDetailFragment.ScrollHelper outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void run() {
        // Selects one row past the given position; the read-count update follows 200 ms later.
        NoticeDetailFragment.listViewOf(outer.fragment).setSelection(position + 1);
        NoticeDetailFragment.handlerOf(outer.fragment).postDelayed(new ReadCountIncrementRunnable(this), 200L);
    }
}
