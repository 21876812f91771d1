/*
 * Load callback for the player screen. A successful result calls PlayerActivity.onLoadSuccess, but
 * the result string itself is not passed on. Errors, cancellation and finish are not acted on.
 */
package app.garvotor.listener;

import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.activity.PlayerActivity;

public class PlayerLoadCallback implements Callback.CommonCallback<String> {

    public final PlayerActivity activity;

    public PlayerLoadCallback(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onSuccess(String result) {
        PlayerActivity.onLoadSuccess(activity);

    }
}
