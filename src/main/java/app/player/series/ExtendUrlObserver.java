/*
 * LiveData observer that hands each new URL to the extended player's view; a null or empty value
 * leaves the current URL in place.
 */
package app.player.series;

import app.common.util.StringUtils;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.player.web.WebVideoPlayerExtendActivity;

public class ExtendUrlObserver implements Observer<String> {

    public final WebVideoPlayerExtendActivity activity;

    public ExtendUrlObserver(WebVideoPlayerExtendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable String url) {
        // LiveData may deliver null, and this check catches it.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        WebVideoPlayerExtendActivity.getPlayerView(activity).setUrl(url);
    }
}
