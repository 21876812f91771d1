/*
 * Reacts to protection-status events by recolouring its activity's status bar. It ignores the
 * posted value and does nothing below API level 23.
 */
package a.f.n.base;

import android.arch.lifecycle.Observer;
import android.os.Build;
import android.support.annotation.Nullable;

/**
 * 保密模式状态实时监听器。
 */
public class ProtectionStatusObserver implements Observer<Boolean> {

    public final BaseProtectionActivity activity;

    public ProtectionStatusObserver(BaseProtectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Boolean aBoolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.setStatusBarColor();
        }
    }
}
