/*
 * When run, asks the notice detail activity to show its recall dialog.
 */
package app.notice.ui;

public class ReloadRunnable implements Runnable {
    public final NoticeDetailActivity owner;

    public ReloadRunnable(NoticeDetailActivity noticeDetailActivity) {
        owner = noticeDetailActivity;
    }


    @Override
    public void run() {
        NoticeDetailActivity.showRecallDialog(owner);
    }
}
