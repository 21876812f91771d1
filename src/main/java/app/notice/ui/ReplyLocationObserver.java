/*
 * Observes the result of locating a reply and steers NoticeDetailActivity by the result code. Code
 * 1 stores the reply index and page, binds or loads the notice and clears cached replies. Code -1
 * puts delete details into the result intent, shows a message and goes back. Any other code shows
 * the reload view with a retry listener. The loading view is hidden on every emission.
 */
package app.notice.ui;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import reader.epub.ui.Resource2;
import app.common.util.StringUtils;
import app.base.util.ToastUtils;

import com.elnoren.mobile.notify.bean.ReplyLocation;
import com.fanzhou.to.TData;

public class ReplyLocationObserver implements Observer<Resource2<TData<ReplyLocation>>> {

    public final NoticeDetailActivity owner;

    public ReplyLocationObserver(NoticeDetailActivity owner) {

        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Resource2<TData<ReplyLocation>> resource) {
        NoticeDetailActivity.getLoadingView(owner).setVisibility(View.GONE);

        // A non-success resource changes nothing beyond hiding the loading view.
        if (resource.isSuccess()) {
            TData<ReplyLocation> result = resource.data;
            if (result == null) {
                return;
            }

            if (result.getResult() == 1) {
                // The pending flag, index and page are all set before the notice is bound or
                // loaded.
                NoticeDetailActivity.setReplyToPending(owner, true);
                NoticeDetailActivity.setReplyPosition(owner, result.getData().getIndex());
                NoticeDetailActivity.setPageNumber(owner, result.getData().getPage());
                if (NoticeDetailActivity.getNotice(owner) != null) {
                    // A notice already held is bound again; otherwise the detail is fetched.
                    NoticeDetailActivity.bindNoticeData(owner);
                } else {
                    NoticeDetailActivity.loadNoticeDetail(owner);
                }
                // Cached replies are cleared. The reload view goes back to the activity's shared
                // click listener, replacing any retry listener set in the fallback branch.
                NoticeDetailActivity.getReplies(owner).clear();
                NoticeDetailActivity.getReloadView(owner).setOnClickListener(NoticeDetailActivity.getViewClickListener(owner));
            } else if (result.getResult() == -1) {
                Bundle bundle = new Bundle();
                // The extras record the deletion, with the reply and message ids, in the result
                // intent that the caller gets when this screen closes.
                bundle.putBoolean("isDelete", true);
                bundle.putInt("replyId", NoticeDetailActivity.getReplyIdToLocate(owner));
                bundle.putInt("msgId", NoticeDetailActivity.getMsgId(owner));
                NoticeDetailActivity.getResultIntent(owner).putExtras(bundle);
                String msg = result.getErrorMsg();
                // An empty server message falls back to a fixed failure text.
                if (StringUtils.isEmpty(msg)) {
                    msg = "加载失败";
                }
                ToastUtils.show(NoticeDetailActivity.getHostActivity(owner), msg);
                NoticeDetailActivity.getHostActivity(owner).onBackPressed();
            } else {
                NoticeDetailActivity.getReloadView(owner).setVisibility(View.VISIBLE);
                // The retry listener stays until a result code of 1 restores the shared listener.
                NoticeDetailActivity.getReloadView(owner).setOnClickListener(new ReplyLocationRetryListener(this));
                String msg = result.getErrorMsg();
                // Same fixed fallback text as the -1 branch.
                if (StringUtils.isEmpty(msg)) {
                    msg = "加载失败";
                }
                ToastUtils.show(NoticeDetailActivity.getHostActivity(owner), msg);
            }
        }
    }
}
