/*
 * Routes a resolved play request to AttachmentVideoActivity, which either asks the user to confirm
 * first or starts playback directly, as needPlayConfirm decides.
 */
package player.attachment.video;

import app.common.util.StringUtils;

import com.elnoren.mobile.player.attachment.AttachmentVideoActivity;

public class AttachmentPlayCallback implements VideoPlayHelper.VideoPlayerCallback {
    public final AttachmentVideoActivity activity;

    public AttachmentPlayCallback(AttachmentVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlay(String url, String hd, String sd, String md) {
        // The cloud disk may give an SD address alone; that plays too.
        if (StringUtils.isEmpty(url)) {
            url = sd;
        }
        if (AttachmentVideoActivity.needPlayConfirm(activity, url, hd, sd, md)) {
            AttachmentVideoActivity.showPlayConfirm(activity, url, hd, sd, md);
        } else {
            // Only hd and sd reach startPlay; md is used only by the confirm check and the confirm
            // dialog.
            AttachmentVideoActivity.startPlay(activity, url, hd, sd);
        }
    }
}
