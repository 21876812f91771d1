/*
 * Shows the ranking screen's progress view while the Boolean LiveData holds TRUE, and hides it
 * otherwise.
 */
package app.attendance.statistics.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.wifi.attendance.statistics.LeaveTypeRankingActivity;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static java.lang.Boolean.TRUE;

public class LoadingIndicatorObserver implements Observer<Boolean> {

    public final LeaveTypeRankingActivity activity;

    public LoadingIndicatorObserver(LeaveTypeRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Boolean loading) {
        // Identity comparison with Boolean.TRUE: null and false both hide the view.
        activity.getProgressView().changeVisibility(loading == TRUE ? VISIBLE : GONE);
    }
}
