/*
 * Single click handler shared by several views on the notice detail screen. It tells them apart
 * first by resource id (back and reload), then by comparing the clicked view with the view objects
 * held by the activity. Each branch calls one activity operation, and a click on any other view
 * does nothing beyond the instrumentation enter and exit calls.
 */
package app.notice.ui;

import android.view.View;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicClickListener implements View.OnClickListener {
    public final NoticeDetailActivity host;

    public TopicClickListener(NoticeDetailActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view,this);
        int viewId = view.getId();
        // Id checks come first; the later checks compare object identity, so only the exact view
        // instances the activity holds will match.
        if (viewId == R.id.btnLeft) {
            NoticeDetailActivity.getHostActivity(host).onBackPressed();
        } else if (viewId == R.id.viewReload) {
            // The reload view is hidden before the detail load starts again.
            NoticeDetailActivity.getReloadView(host).setVisibility(View.GONE);
            NoticeDetailActivity.loadNoticeDetail(host);
        } else if (view == NoticeDetailActivity.getPraiseButton(host)) {
            NoticeDetailActivity.praiseNotice(host);
        } else if (view == host.sourceButton) {
            NoticeDetailActivity.openNoticeSource(host);
        } else if (view == host.replyEditText) {
            // The inline reply layout is hidden before the full reply editor opens.
            NoticeDetailActivity.getReplyEditLayout(host).setVisibility(View.GONE);
            NoticeDetailActivity.openReplyEditor(host);
        } else if (view == NoticeDetailActivity.getSelectImageButton(host)) {
            // The image and smilies buttons open the reply editor with the values 1 and 3.
            NoticeDetailActivity.openReplyEditorStatic(host, 1);
        } else if (view == NoticeDetailActivity.getSmiliesButton(host)) {
            NoticeDetailActivity.openReplyEditorStatic(host, 3);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
