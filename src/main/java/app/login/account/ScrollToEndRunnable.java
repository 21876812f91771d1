/*
 * Smoothly scrolls the activity's recycler view, using the adapter's current item count as the
 * target position.
 */
package app.login.account;

import android.support.v7.widget.LinearLayoutManager;

import com.elnoren.mobile.login.ui.FreezePersonActivity;

public class ScrollToEndRunnable implements Runnable {
    public final FreezePersonActivity activity;

    public ScrollToEndRunnable(FreezePersonActivity activity) {
        this.activity = activity;
    }

    /**
     * Expects a LinearLayoutManager; any other layout manager type would fail the cast.
     */
    @Override
    public void run() {
        ((LinearLayoutManager) FreezePersonActivity.getRecyclerView(activity).getLayoutManager())
                .smoothScrollToPosition(
                        FreezePersonActivity.getRecyclerView(activity),
                        null,
                        FreezePersonActivity.getAdapter(activity).getItemCount());
    }
 }
