/*
 * Deferred playback of one video in the presenter's activity.
 */
package app.filepicker.ui;

import com.elnoren.mobile.note.bean.AttVideo;
import com.elnoren.mobile.note.ui.VideoViewActivity;
import app.base.util.ImageLoader;

public class VideoPlayRunnable implements Runnable {

    public final VideoPresenter presenter;
    public final AttVideo video;

    public VideoPlayRunnable(VideoPresenter presenter, AttVideo video) {
        this.presenter = presenter;
        this.video = video;
    }

    @Override
    public void run() {
        // The activity may be destroyed by the time this runs, so it returns early instead of
        // starting playback.
        if (ImageLoader.isDestroyed(presenter.activity)) {
            return;
        }

        VideoViewActivity.getPlayer(presenter.activity).play(video);
    }

}
