/*
 * Deferred load of the replies at a position. It is skipped when the fragment already reports its
 * replies as loaded at the moment it runs, so a load that finished in the meantime is not
 * repeated.
 */
package app.filepicker.ui;

public class ReplyLoadRunnable implements Runnable {

    public final ReplyController controller;
    public final int position;

    public ReplyLoadRunnable(ReplyController controller, int position) {
        this.controller = controller;
        this.position = position;
    }

    @Override
    public void run() {
        if (!controller.fragment.isReplyLoaded()) {
            ReplyLoader.getLoader(controller.fragment).load(position, false);
        }
    }

}
