/*
 * Reacts to the server's answer to marking a notice read. Only a successful reply with data whose
 * result is 1 goes on. Then, if the owner activity has a notice, that notice's isread flag is set
 * to 1 and the notice is posted on the default EventBus as a kind-2 NoticeItem.
 */
package app.notice.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.notify.bean.NoticeReadResult;
import com.fanzhou.to.TData;

import notice.model.NoticeItem;
import org.greenrobot.eventbus.EventBus;
import reader.epub.ui.Resource2;

/**
 * A notice the server has marked read is marked read on screen and in the lists (event kind 2).
 */
public class MarkReadObserver implements Observer<Resource2<TData<NoticeReadResult>>> {
    public final NoticeDetailActivity owner;

    public MarkReadObserver(NoticeDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable Resource2<TData<NoticeReadResult>> resource) {
        if (resource == null || !resource.isSuccess() || resource.data == null || resource.data.getResult() != 1) {
            return;
        }
        if (NoticeDetailActivity.getNotice(owner) != null) {
            NoticeDetailActivity.getNotice(owner).setIsread(1);
            EventBus.getDefault().post(new NoticeItem(NoticeDetailActivity.getNotice(owner), 2));
        }
    }
}
