/*
 * Narrows application-wide activity lifecycle callbacks to one activity. Each onActivity method
 * compares the reported activity with the stored target by identity and, only on a match, calls
 * the matching onTarget hook, which is empty for subclasses to override. The caller registers it
 * with the Application; it unregisters itself when the target is destroyed.
 */
package a.f.n.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 单个 {@link Activity} 目标的生命周期回调类，主要简化 {@link Application.ActivityLifecycleCallbacks} 中的生命周期
 * 方法代理和泛滥方法的代理，提供和 {@link Activity} 完全一致的生命周期方法。
 */
public class SingleActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Compared with ==, so another instance of the same activity class never matches.
     */
    public Activity activity;

    public SingleActivityCallbacks(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity == this.activity) {
            onTargetCreated(activity, savedInstanceState);
        }
    }

    public void onTargetCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity == this.activity) {
            onTargetStarted(activity);
        }
    }

    public void onTargetStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity == this.activity) {
            onTargetResumed(activity);
        }
    }

    public void onTargetResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity == this.activity) {
            onTargetPaused(activity);
        }
    }

    public void onTargetPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity == this.activity) {
            onTargetStopped(activity);
        }
    }

    public void onTargetStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // outState is passed on under the parameter name savedInstanceState.
        if (activity == this.activity) {
            onTargetSaveState(activity, outState);
        }
    }

    public void onTargetSaveState(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == this.activity) {
            // Unregistration happens before onTargetDestroyed, so no further events arrive once
            // the hook runs. Destroy events for other activities leave the callbacks registered.
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            onTargetDestroyed(activity);
        }
    }

    public void onTargetDestroyed(Activity activity) {
    }
}
