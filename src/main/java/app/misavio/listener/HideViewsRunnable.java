/*
 * Sets the top and bottom bars of the owning PptImageFragment to GONE, which also frees their
 * layout space.
 */
package app.misavio.listener;

import android.view.View;

public class HideViewsRunnable implements Runnable {

    public final PptImageFragment owner;

    public HideViewsRunnable(PptImageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Changing view visibility must run on the UI thread.
        PptImageFragment.getTopBar(owner).setVisibility(View.GONE);
        PptImageFragment.getBottomBar(owner).setVisibility(View.GONE);
    }
}
