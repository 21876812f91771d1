/*
 * Deferred step of NoticePopupTask. When run, it passes that popup's host, context, text and
 * profile to ToolsHost.showNotice.
 */
package app.push.notify;

public class ShowNoticeTask implements Runnable {

    public final NoticePopupTask popup;

    public ShowNoticeTask(NoticePopupTask popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        ToolsHost.showNotice(
                popup.host,
                popup.context,
                popup.text,
                popup.profile);
    }
}
