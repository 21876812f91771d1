/*
 * When run, selects the item one past the parent runnable's position in its outer fragment, for
 * example position 2 selects 3.
 */
package app.notice.ui;

public class ReadCountIncrementRunnable implements Runnable {
    public final ListSelectionRunnable parent;

    public ReadCountIncrementRunnable(ListSelectionRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        NoticeDetailActivity.selectItem(parent.outer.fragment, parent.position + 1);
    }
}
