/*
 * Observes a reply's praise toggle request and, on server result 1, flips the reply's local praise
 * flag, moves its count by one and redraws the detail list. Failed or empty responses, and other
 * result codes, change nothing and show no message.
 */
package app.notice.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.group.PraiseResult;
import com.elnoren.mobile.group.TopicReply;
import com.fanzhou.to.TData;

import reader.epub.ui.Resource2;

public class PraiseObserver2 implements Observer<Resource2<TData<PraiseResult>>>{
    public final NoticeDetailActivity presenter;
    public final TopicReply reply;

    public PraiseObserver2(NoticeDetailActivity presenter, TopicReply reply) {
        this.presenter = presenter;
        this.reply = reply;
    }

    @Override
    public void onChanged(@Nullable Resource2<TData<PraiseResult>> dataResource) {
        if (!dataResource.isSuccess()) return;
        TData<PraiseResult> tData = dataResource.data;
        if (tData == null) return;
        if (tData.getResult() == 1) {
            // 0 means not yet praised: isPraise 0 with count 4 becomes 1 and 5; any other flag
            // value counts as praised and becomes 0 with the count reduced by one.
            if (reply.getIsPraise() == 0) {
                reply.setIsPraise(1);
                reply.setPraiseCount(reply.getPraiseCount()+1);
                NoticeDetailActivity.getListAdapter(presenter).notifyDataSetChanged();
            } else {
                reply.setIsPraise(0);
                reply.setPraiseCount(reply.getPraiseCount()-1);
                NoticeDetailActivity.getListAdapter(presenter).notifyDataSetChanged();
            }
        }
    }
}
