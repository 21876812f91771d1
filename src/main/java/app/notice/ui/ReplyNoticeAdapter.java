/*
 * Adapter variant of ShowNoticeAdapter whose rows are ApprovalBaseItem views bound to NoticeInfo
 * items. A recycled row is reused when one is passed in, and only a new view is built otherwise.
 */
package app.notice.ui;

import android.app.Activity;
import android.view.View;

import com.elnoren.mobile.group.OperationAuth;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.ui.ShowNoticeAdapter;
import com.elnoren.mobile.notify.widget.ApprovalBaseItem;

import java.util.List;

public class ReplyNoticeAdapter extends ShowNoticeAdapter {

    public ReplyNoticeAdapter(Activity context, List<TopicReply> data, OperationAuth mAuth) {
        super(context, data, mAuth);
    }

    @Override
    public View createItemView(int position, View convertView) {
        ApprovalBaseItem replyItem = null;
        if (convertView == null) {
            replyItem = new ApprovalBaseItem(context);
        } else {
            // A recycled view is cast directly, so every row this adapter hands out must be an
            // ApprovalBaseItem.
            replyItem = (ApprovalBaseItem) convertView;
        }
        Object item = getItem(position);
        // Items that are not NoticeInfo are returned unbound, so a recycled row keeps the data it
        // showed before.
        NoticeInfo noticeInfo = item instanceof NoticeInfo ? (NoticeInfo) item : null;
        if (noticeInfo != null) {
            replyItem.setData(noticeInfo);
            replyItem.setNoticeBodyListener(noticeBodyListener);
        }
        return replyItem;
    }


}
