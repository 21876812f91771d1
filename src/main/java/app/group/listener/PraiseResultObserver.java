/*
 * Observes the result of a praise request for TopicReplyController and shows the error message as
 * a toast whenever the result code is anything other than 1. A result of 1 produces no feedback.
 */
package app.group.listener;

import app.core.main.group.topic.TopicReplyController;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.group.PraiseResult;
import com.fanzhou.to.TData;

import app.base.util.ToastUtils;

public class PraiseResultObserver implements Observer<TData<PraiseResult>> {

    public final TopicReplyController host;

    public PraiseResultObserver(TopicReplyController host) {
        this.host = host;
    }

    @Override
    public void onChanged(@Nullable TData<PraiseResult> praiseResultTData) {
        if (praiseResultTData.getResult() != 1) {
            ToastUtils.show(TopicReplyController.getContext(host), praiseResultTData.getErrorMsg());
        }
    }
}
