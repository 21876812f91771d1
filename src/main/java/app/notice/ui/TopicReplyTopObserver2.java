/*
 * Lifecycle observer for the result of pinning a topic reply. It remembers which reply it was made
 * for and passes each update, with that reply, to the detail activity.
 */
package app.notice.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import reader.epub.ui.Resource2;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.notify.NoticeReplyTopResult;
import com.fanzhou.to.TData;

/**
 * 话题回复置顶观察者。
 */
public class TopicReplyTopObserver2 implements Observer<Resource2<TData<NoticeReplyTopResult>>> {
    public final NoticeDetailActivity detailActivity;
    public final TopicReply reply;

    public TopicReplyTopObserver2(NoticeDetailActivity detailActivity, TopicReply reply) {
        this.detailActivity = detailActivity;
        this.reply = reply;
    }

    @Override
    public void onChanged(@Nullable Resource2<TData<NoticeReplyTopResult>> resource) {
        // The resource may be null, and it is passed on unchecked, so handleTopResult has to
        // handle a null resource.
        NoticeDetailActivity.handleTopResult(detailActivity, resource, reply);
    }
}
