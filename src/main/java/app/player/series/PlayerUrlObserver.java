/*
 * LiveData observer that hands each new URL to the web video player's view; a null or empty value
 * leaves the current URL in place.
 */
package app.player.series;

import app.common.util.StringUtils;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.player.web.WebVideoPlayerActivity;

public class PlayerUrlObserver implements Observer<String> {

    public final WebVideoPlayerActivity activity;

    public PlayerUrlObserver(WebVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable String url) {
        // LiveData may deliver null, and this check catches it.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        WebVideoPlayerActivity.getPlayerView(activity).setUrl(url);
    }
}
