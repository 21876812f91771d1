/*
 * Reacts to a reader-list load. On a successful result with data, it stores the total count as the
 * owner's unreadCountText, sets it on the ButtonInfo, and pushes that info back through
 * NoticeDetailActivity.setButtonInfo.
 */
package app.notice.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.note.TListData;
import com.elnoren.mobile.notify.bean.ButtonInfo;
import com.elnoren.study.contacts.ContactPersonInfo;

import reader.epub.ui.Resource2;

/**
 * Puts the number of unread readers on the page's buttons.
 */
public class UnreadCountObserver implements Observer<Resource2<TListData<ContactPersonInfo>>> {
    public final NoticeDetailActivity owner;
    public final ButtonInfo info;

    public UnreadCountObserver(NoticeDetailActivity owner, ButtonInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onChanged(@Nullable Resource2<TListData<ContactPersonInfo>> resource) {
        // A null, failed or data-less result leaves the previous count and buttons as they were.
        if (resource == null || !resource.isSuccess() || resource.data == null) {
            return;
        }
        // A total of 5 becomes the text "5".
        owner.unreadCountText = "" + resource.data.getAllCount();
        info.setHasUnrad(resource.data.getAllCount());
        NoticeDetailActivity.setButtonInfo(owner, info);
    }
}
