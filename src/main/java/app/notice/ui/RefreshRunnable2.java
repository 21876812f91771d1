/*
 * Runnable that asks the holder's fragment loader to load again, passing true and null.
 */
package app.notice.ui;

public class RefreshRunnable2 implements Runnable {

    public final MemberListFragment.ReplyLoaderHolder holder;

    public RefreshRunnable2(MemberListFragment.ReplyLoaderHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.fragment.loader.load(true, null);
    }
}
