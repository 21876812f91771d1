package app.filepicker.ui;

import android.os.Handler;
import android.os.Looper;

import com.elnoren.mobile.note.bean.AttVideo;
import com.elnoren.mobile.note.ui.VideoViewActivity;

/**
 * Starts a note's video on its screen once the screen has been laid out (VideoPlayRunnable).
 */
public class VideoPresenter {
    public final VideoViewActivity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public VideoPresenter(VideoViewActivity activity) {
        this.activity = activity;
    }

    public void play(AttVideo video) {
        handler.post(new VideoPlayRunnable(this, video));
    }
}
