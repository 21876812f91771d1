/*
 * Holds an index and two flags from construction and passes them unchanged to the NoteCallback's
 * onItemChanged when run. This lets that call be posted and performed later.
 */
package app.filepicker.ui;

public class DelayedCallRunnable implements Runnable {

    public final NoteCallback target;
    public final int index;
    public final boolean forceFlag;
    public final boolean notifyFlag;

    public DelayedCallRunnable(NoteCallback target, int index, boolean forceFlag, boolean notifyFlag) {
        this.target = target;
        this.index = index;
        this.forceFlag = forceFlag;
        this.notifyFlag = notifyFlag;
    }

    @Override
    public void run() {
        target.onItemChanged(index, forceFlag, notifyFlag);
    }
}
