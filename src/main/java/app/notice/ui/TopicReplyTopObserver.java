package app.notice.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import reader.epub.ui.Resource2;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.notify.NoticeReplyTopResult;
import com.fanzhou.to.TData;

/**
 * Forwards top-reply results to the detail activity. The field named activity holds the
 * TopicReply, and a null resource is passed on unchanged.
 */
public class TopicReplyTopObserver implements Observer<Resource2<TData<NoticeReplyTopResult>>> {
    public final NoticeDetailActivity detailActivity;
    public final TopicReply activity;

    public TopicReplyTopObserver(NoticeDetailActivity detailActivity, TopicReply reply) {
        this.detailActivity = detailActivity;
        this.activity = reply;
    }

    public void onChanged(@Nullable Resource2<TData<NoticeReplyTopResult>> resource) {
        NoticeDetailActivity.handleTopResult(this.detailActivity, resource, this.activity);
    }
}
