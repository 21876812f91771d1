package app.settings.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.main.branch.model.ResponseResult;
import com.elnoren.mobile.settings.VersionUpgradActivity;

/**
 * Passes each response, together with the manual-check flag fixed at construction, to the
 * activity's result handler.
 */
public class VersionResultObserver implements Observer<ResponseResult> {
    public final VersionUpgradActivity activity;
    public final boolean manual;

    public VersionResultObserver(VersionUpgradActivity activity, boolean manual) {
        super();
        this.activity = activity;
        this.manual = manual;
    }

    @Override
    public void onChanged(@Nullable ResponseResult response) {
        VersionUpgradActivity.handleResult(activity, response, manual);
    }
}
