/*
 * Runnable that shows a fixed reply-failure message on TopicReplyEditorActivity through
 * MessageHelper, so it can be posted when sending a reply fails.
 */
package app.group.listener;

import app.common.MessageHelper;
import com.elnoren.mobile.group.ui.TopicReplyEditorActivity;

public class ReplyFailToastTask implements Runnable {
    public final TopicReplyEditorActivity host;

    public ReplyFailToastTask(TopicReplyEditorActivity replyHost) {
        this.host = replyHost;
    }

    @Override
    public void run() {
        MessageHelper.showMessage(this.host, "抱歉，回复发表失败~~(>_<)~~，请稍后再试");
    }
}
