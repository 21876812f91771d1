/*
 * Player info listener whose only action is on a rotation change: it stores the new rotation on
 * the CompressActivity and applies it to the activity's player when one exists. All other info
 * codes break out of the switch untouched.
 */
package app.filepicker.ui;

import com.elnoren.mobile.note.ui.CompressActivity;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoInfoListener implements IMediaPlayer.OnInfoListener {

    public final CompressActivity activity;

    public VideoInfoListener(CompressActivity compressActivity) {
        activity = compressActivity;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                break;
            case IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                break;
            case IMediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                break;
            case IMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                break;
            case IMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                // Storing comes first and does not depend on the player, so the rotation is
                // recorded even when getPlayer returns null.
                CompressActivity.storeRotation(activity, extra);
                if (CompressActivity.getPlayer(activity) != null) {
                    CompressActivity.getPlayer(activity).setVideoRotation(extra);
                }
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                break;
            case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                break;
        }
        // Returns true for every info code, whether listed in the switch or not.
        return true;
    }
}
