package app.group.listener;

/**
 * Shows the fixed reply-failure message through the host's callback.
 */
public class ReplyFailToastTask implements Runnable {
    public final ReplyHost host;

    public ReplyFailToastTask(ReplyHost replyHost) {
        this.host = replyHost;
    }

    @Override
    public void run() {
        this.host.callback.showMessage("抱歉，回复发表失败~~(>_<)~~，请稍后再试");
    }
}
