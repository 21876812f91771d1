/*
 * Observer that starts local playback of a video file once its path arrives. It hides the clarity
 * label, records whether the file is encrypted, sets up the player with a file URL and the video's
 * title, prepares local play and then starts.
 */
package app.course.player.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.player.course.CoursePlayerActivity;

import java.util.Map;

/**
 * 视频路径返回数据
 */
public class VideoPathObserver implements Observer<Map<String, Object>> {
    public final CoursePlayerActivity activity;

    public VideoPathObserver(CoursePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Map<String, Object> data) {
        // The clarity label is hidden only when the player provides one.
        if (CoursePlayerActivity.getVideoPlayer(activity).getTvClarity() != null) {
            CoursePlayerActivity.getVideoPlayer(activity).getTvClarity().setVisibility(View.GONE);
        }
        // Reads the videoPath and isEncrypt entries; the flag is unboxed to a boolean.
        String videoPath = (String) data.get("videoPath");
        boolean isEncryption = (boolean) data.get("isEncrypt");
        CoursePlayerActivity.setEncrypted(activity, isEncryption);
        String url = "file://" + videoPath;
        CoursePlayerActivity.getVideoPlayer(activity).setUp(url, false, CoursePlayerActivity.getPlayData(activity).getVideo().getTitle());
        // Local preparation runs after setUp and before playback starts.
        CoursePlayerActivity.prepareLocalPlay(activity);
        CoursePlayerActivity.getVideoPlayer(activity).startPlay();
    }
}
