package app.core.feature.listener;

/**
 * Told when a notice changes elsewhere in the app.
 */
public interface NoticeEventListener {
    void onNoticeChanged(int noticeId);
}
