/*
 * Redraws the downloader's list after the cache clear; ClearCacheDialogListener runs it on the UI
 * thread.
 */
package app.course.listener;

public class NotifyDataRunnable implements Runnable {
    public final ClearCacheDialogListener owner;

    public NotifyDataRunnable(ClearCacheDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.holder.holder.adapter.notifyDataSetChanged();
    }
}
