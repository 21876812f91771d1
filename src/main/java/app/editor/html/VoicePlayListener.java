/*
 * During voice playback, scrolls the editor to the voice mark that matches the clicked time. It
 * finds the play-list entry whose attachment cid equals the playing attachment's cid. It then
 * converts clickTime from milliseconds to whole seconds and looks for that value in the entry's
 * list of times. On the first match, it asks the bridge to scroll to that mark's index.
 */
package app.editor.html;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.editor.bean.PlayVoiceAttachment;

import java.util.List;

import app.mobile.listener.AttachmentChangeListener;
import app.core.common.live.LiveManager;
import app.common.util.StringUtils;

public class VoicePlayListener implements AttachmentChangeListener {
    public final RichEditorFragment editor;

    public VoicePlayListener(RichEditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onPlayProgress(int trueTime, Attachment attachment, boolean isPlay, int clickTime, int trueDuration) {

        // Nothing happens before the bridge exists, or when the play list is null or empty.
        if (editor.editorBridge == null) {
            return;
        }
        List<PlayVoiceAttachment> voiceAttachments = LiveManager.getInstance().getPlayList();
        if (voiceAttachments == null || voiceAttachments.isEmpty()) {
            return;
        }
        for (PlayVoiceAttachment item : voiceAttachments) {
            Attachment child = item.getAttachment();
            boolean same = StringUtils.isEqual(child.getCid(), attachment.getCid());
            if (same) {
                List<Integer> playTimes = item.getTimes();
                if (playTimes != null && !playTimes.isEmpty()) {
                    for (int i = 0; i < playTimes.size(); i++) {
                        // clickTime 为毫秒，times 中的值以秒为单位
                        int trueClickedTime = clickTime / 1000;
                        int eachTime = playTimes.get(i);
                        // For example, clickTime 12500 becomes 12, and with times [5, 12, 30] the
                        // match is at index 1, so mark 1 is scrolled to. Integer division drops
                        // the fraction, so 12999 also matches 12.
                        if (eachTime == trueClickedTime) {
                            editor.editorBridge.scrollToVoiceMark(child.getCid(), i);
                            return;
                        }
                    }
                }
                // Only the first entry with a matching cid is checked. If none of its times match,
                // the method returns without scrolling.
                return;
            }
        }

    }
}
