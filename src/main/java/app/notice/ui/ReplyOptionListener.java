package app.notice.ui;

import app.core.feature.notice.widget.ReplyOptionsPopup;

/**
 * The reply choice of a letter or an approval opens the reply screen.
 */
public class ReplyOptionListener implements ReplyOptionsPopup.OnOptionSelectedListener {
    public final NoticeDetailActivity owner;

    public ReplyOptionListener(NoticeDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onOptionSelected(int option) {
        if (option == ReplyOptionsPopup.OPTION_REPLY) {
            NoticeDetailActivity.editNotice(owner);
        }
    }
}
