package app.settings.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.main.branch.model.ResponseResult;
import com.elnoren.mobile.settings.VersionUpgradActivity;

/**
 * Passes each response, together with the flag fixed at construction, to the activity's result
 * handler.
 */
public class VersionResultObserver implements Observer<ResponseResult> {
    public final VersionUpgradActivity activity;
    public final boolean flag;

    public VersionResultObserver(VersionUpgradActivity activity, boolean flag) {
        super();
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void onChanged(@Nullable ResponseResult response) {
        VersionUpgradActivity.handleResult(activity, response, flag);
    }
}
