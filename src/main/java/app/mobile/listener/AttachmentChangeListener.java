package app.mobile.listener;

import com.elnoren.mobile.attachment.Attachment;

/** Told how far a voice attachment has played; times in milliseconds. */
public interface AttachmentChangeListener {
    void onPlayProgress(int trueTime, Attachment attachment, boolean isPlay, int clickTime, int trueDuration);
}
