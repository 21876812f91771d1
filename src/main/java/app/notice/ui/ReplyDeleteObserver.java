/*
 * Handles the server response to deleting a reply on the notice detail screen. The loading view is
 * hidden first; then, on result 1, the reply is removed from the local list, either as a top-level
 * reply or from a top-level reply's nested second_data, and the list's header, footer and
 * load-more state are adjusted before the adapter redraws. Any other result shows the server's
 * error message, or a fixed apology when that message is empty.
 */
package app.notice.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.fanzhou.to.TData;

import reader.epub.ui.Resource2;
import app.common.util.StringUtils;
import app.base.util.ToastUtils;

public class ReplyDeleteObserver implements Observer<Resource2<TData<String>>>{
    public final TopicReply reply;
    public final NoticeDetailActivity presenter;

    public ReplyDeleteObserver(NoticeDetailActivity presenter,TopicReply reply) {
        this.presenter = presenter;
        this.reply = reply;
    }

    @Override
    public void onChanged(@Nullable Resource2<TData<String>> data) {
        // Hidden before any check, so the spinner clears even for failed or empty responses.
        NoticeDetailActivity.getLoadingView(presenter).setVisibility(View.GONE);
        if (!data.isSuccess()) return;
        TData<String> tData = data.data;
        if (tData == null) return;
        if (tData.getResult() == 1) {
            // The success toast uses getMsg, while failures use getErrorMsg.
            ToastUtils.show(NoticeDetailActivity.getHostActivity(presenter), tData.getMsg());
            // Replies are matched by id, and the first match at either level returns, so at most
            // one reply is removed; if no id matches, the list is not redrawn.
            for (int i = 0; i < NoticeDetailActivity.getReplies(presenter).size(); i++) {
                TopicReply mTopic = NoticeDetailActivity.getReplies(presenter).get(i);
                if (mTopic.getId() == reply.getId()) {
                    // The method returns right after this removal, so the indices shifted by it
                    // are never read.
                    NoticeDetailActivity.getReplies(presenter).remove(i);
                    // Off the first page, load-more is switched off and the layout is adjusted; on
                    // the first page, load-more is switched back on.
                    if (!NoticeDetailActivity.isFirstPage(presenter)) {
                        NoticeDetailActivity.getListFooter(presenter).setLoadMoreEnable(false);
                        // With no replies left, the reply header and footer text are cleared, and
                        // the adapter footer is hidden too unless the notice has praise users to
                        // show.
                        if (NoticeDetailActivity.getReplies(presenter).size() == 0) {
                            presenter.noticeAdapter.setHeaderVisibility(View.GONE);
                            NoticeDetailActivity.getListFooter(presenter).setFooterText("");
                            if (NoticeDetailActivity.getNotice(presenter).getPraise_users() == null
                                    || NoticeDetailActivity.getNotice(presenter).getPraise_users().isEmpty()) {
                                presenter.noticeAdapter.setFooterVisibility(View.GONE);
                            }
                        } else {
                            // The header is shown only when more than one reply remains: 2
                            // remaining shows it, 1 hides it; a scroll is then scheduled.
                            if (NoticeDetailActivity.getReplies(presenter).size() > 1) {
                                presenter.noticeAdapter.setHeaderVisibility(View.VISIBLE);
                            } else {
                                presenter.noticeAdapter.setHeaderVisibility(View.GONE);
                            }
                            NoticeDetailActivity.scheduleScroll(presenter);
                        }
                    } else {
                        NoticeDetailActivity.getListFooter(presenter).setLoadMoreEnable(true);
                    }
                    NoticeDetailActivity.getListAdapter(presenter).notifyDataSetChanged();
                    return;
                } else {
                    // The deleted reply may be a nested reply of this one
                    if (mTopic.getSecond_data() != null) {
                        for (int j = 0; j < mTopic.getSecond_data().size(); j++) {
                            // A nested match only removes the entry and redraws; header, footer
                            // and load-more settings are left as they were.
                            if (mTopic.getSecond_data().get(j).getId() == reply.getId()) {
                                mTopic.getSecond_data().remove(j);
                                NoticeDetailActivity.getListAdapter(presenter).notifyDataSetChanged();
                                return;
                            }

                        }
                    }
                }
            }
        } else {
            String msg = tData.getErrorMsg();
            // A null or empty server message falls back to a fixed apology asking the user to try
            // again later.
            if (StringUtils.isEmpty(msg)) {
                msg = "抱歉，回复删除失败~~(>_<)~~，请稍后再试";
            }
            ToastUtils.show(NoticeDetailActivity.getHostActivity(presenter), msg);
        }
    }
}
