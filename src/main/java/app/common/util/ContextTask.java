package app.common.util;

import android.app.Activity;
import android.content.Context;

/**
 * A piece of work for a screen: load runs its steps while the screen lives, stop ends it.
 */
public class ContextTask {
    private final Context context;
    private boolean stopped;

    public ContextTask(Context context) {
        this.context = context;
    }

    public void load() {
        if (isReady()) {
            onInit();
            onCheckUpdate();
        }
    }

    public void stop() {
        stopped = true;
    }

    public boolean isReady() {
        return !stopped && context != null
                && !(context instanceof Activity && ActivityUtils.isActivityDestroyed((Activity) context));
    }

    public void onInit() {
    }

    public void onCheckUpdate() {
    }
}
