/*
 * Positive-button handler of the mobile-data confirm dialog built in
 * VideoPlayHelper.confirmMobilePlay; on confirm it continues the normal play path by passing the
 * relation's URL and the stored quality addresses to the helper's callback.
 */
package player.attachment.video;

import android.content.DialogInterface;

import com.elnoren.mobile.note.bean.FileRelation;

public class MobileDataPlayListener implements DialogInterface.OnClickListener {
    public final VideoPlayHelper helper;
    public final FileRelation relation;
    public final String hdUrl;
    public final String sdUrl;
    public final String mdUrl;

    public MobileDataPlayListener(VideoPlayHelper helper, FileRelation relation, String hdUrl, String sdUrl, String mdUrl) {
        this.helper = helper;
        this.relation = relation;
        this.hdUrl = hdUrl;
        this.sdUrl = sdUrl;
        this.mdUrl = mdUrl;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The callback is read at click time, so whatever is set then is used; if it is null, no
        // playback starts.
        if (VideoPlayHelper.getCallback(helper) != null) {
            VideoPlayHelper.getCallback(helper).onPlay(relation.getUrl(), hdUrl, sdUrl, mdUrl);
        }
    }
}
