package app.player.surface;

import com.elnoren.videoplayer.model.VideoItem;

/**
 * 文件列表条目的事件监听
 */
public interface VideoItemListener {
    /**
     * 视频条目查看监听
     */
    void onVideoItemSelected(VideoItem fileItem, int index);
}
