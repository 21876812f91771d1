/*
 * On each playback progress tick, finds the playing attachment in LiveManager's play list by cid.
 * If the current second equals one of its marked times, it tells the detail page's JS bridge to
 * scroll to that mark's index. Nothing happens without a bridge or with an empty play list.
 */
package app.notice.ui;

import app.mobile.listener.AttachmentChangeListener;
import app.core.common.live.LiveManager;
import app.common.util.StringUtils;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.editor.bean.PlayVoiceAttachment;

import java.util.Iterator;
import java.util.List;

public class PlayVoiceProgressListener implements AttachmentChangeListener {

    public final NoticeDetailActivity owner;

    public PlayVoiceProgressListener(NoticeDetailActivity owner) {

        this.owner = owner;
    }

    @Override
    public void onPlayProgress(int status, Attachment attachment, boolean force, int currentPos, int duration) {
        if (NoticeDetailActivity.getJsBridge(owner) == null) {
            return;
        }
        List<PlayVoiceAttachment> voiceAttachments = LiveManager.getInstance().getPlayList();
        if (voiceAttachments == null || voiceAttachments.isEmpty()) {
            return;
        }
        Iterator<PlayVoiceAttachment> atts = voiceAttachments.iterator();
        while (atts.hasNext()) {
            PlayVoiceAttachment att = atts.next();
            Attachment attachment1 = att.getAttachment();
            if (StringUtils.isEqual(attachment1.getCid(), attachment.getCid())) {
                List<Integer> times = att.getTimes();
                if (times != null && !times.isEmpty()) {
                    for (int i = 0; i < times.size(); i++) {
                        Integer time = times.get(i);
                        // Integer division truncates currentPos, so 12,750 becomes 12 and matches
                        // a stored time of 12. The Integer is unboxed for the comparison.
                        if (time == currentPos / 1000) {
                            // Only the first matching mark is used before returning.
                            NoticeDetailActivity.getJsBridge(owner).scrollToVoiceMark(attachment1.getCid(), i);
                            return;
                        }
                    }
                }
                // The search stops at the first cid match, even when none of its times matched.
                return;
            }
        }
    }
}
