package app.notice.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import reader.epub.ui.Resource2;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.notify.NoticeReplyTopResult;
import com.fanzhou.to.TData;

/**
 * Forwards top-reply results to the detail activity with the reply; a null resource is passed on
 * unchanged.
 */
public class TopicReplyTopObserver implements Observer<Resource2<TData<NoticeReplyTopResult>>> {
    public final NoticeDetailActivity detailActivity;
    public final TopicReply reply;

    public TopicReplyTopObserver(NoticeDetailActivity detailActivity, TopicReply reply) {
        this.detailActivity = detailActivity;
        this.reply = reply;
    }

    public void onChanged(@Nullable Resource2<TData<NoticeReplyTopResult>> resource) {
        NoticeDetailActivity.handleTopResult(this.detailActivity, resource, this.reply);
    }
}
