/*
 * Maps the fragment's loading flag onto its loading view. TRUE shows the view, while FALSE or null
 * hides it with GONE, so a missing value never leaves the indicator on.
 */
package app.attendance.statistics.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

public class LoadingObserver implements Observer<Boolean> {
    public final DailyStatisticsFragment controller;

    public LoadingObserver(DailyStatisticsFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(@Nullable Boolean isLoading) {
        DailyStatisticsFragment.getLoadingView(controller)
                .changeVisibility(isLoading == Boolean.TRUE ? View.VISIBLE : View.GONE);
    }
}
