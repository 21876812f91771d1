package app.notice.ui;

import android.view.View;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Single click handler for the notice detail screen. It dispatches on view id for back and reload,
 * and on view identity otherwise.
 */
@NBSInstrumented
public class TopicClickListener implements View.OnClickListener {
    public final NoticeDetailFragment2 host;

    public TopicClickListener(NoticeDetailFragment2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view,this);
        int viewId = view.getId();
        if (viewId == R.id.btnLeft) {
            NoticeDetailFragment2.getHostActivity(host).onBackPressed();
        } else if (viewId == R.id.viewReload) {
            // The reload view is hidden before the detail is loaded again.
            NoticeDetailFragment2.getReloadView(host).setVisibility(View.GONE);
            NoticeDetailFragment2.loadNoticeDetail(host);
        } else if (view == NoticeDetailFragment2.getPraiseButton(host)) {
            NoticeDetailFragment2.praiseNotice(host);
        } else if (view == host.sourceButton) {
            NoticeDetailFragment2.openNoticeSource(host);
        } else if (view == host.replyEditText) {
            NoticeDetailFragment2.getReplyEditLayout(host).setVisibility(View.GONE);
            NoticeDetailFragment2.openReplyEditor(host);
        } else if (view == NoticeDetailFragment2.getSelectImageButton(host)) {
            // The image and smilies buttons both open the editor and differ only in the mode
            // argument.
            NoticeDetailFragment2.openReplyEditorStatic(host, 1);
        } else if (view == NoticeDetailFragment2.getSmiliesButton(host)) {
            NoticeDetailFragment2.openReplyEditorStatic(host, 3);
        }
        // Every branch, including no match, reaches the exit call.
        NBSActionInstrumentation.onClickEventExit();
    }
}
