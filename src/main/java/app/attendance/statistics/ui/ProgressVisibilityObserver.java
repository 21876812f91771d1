/*
 * Shows the monthly statistics fragment's loading view while the Boolean LiveData holds TRUE, and
 * hides it for false or null.
 */
package app.attendance.statistics.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static java.lang.Boolean.TRUE;

public class ProgressVisibilityObserver implements Observer<Boolean> {

    public final MonthlyStatisticsFragment host;

    public ProgressVisibilityObserver(MonthlyStatisticsFragment host) {
        this.host = host;
    }

    @Override
    public void onChanged(@Nullable Boolean loading) {
        // Compared by identity with Boolean.TRUE, so only that cached instance shows the view.
        host.getLoadingView().changeVisibility(loading == TRUE ? VISIBLE : GONE);
    }
}
