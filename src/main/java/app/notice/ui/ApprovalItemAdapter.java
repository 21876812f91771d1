/*
 * Adapts a list of notices into approval-style rows. Each row is an ApprovalBaseItem filled from
 * the notice at its position.
 */
package app.notice.ui;

import android.content.Context;
import android.view.View;

import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.widget.ApprovalBaseItem;

import java.util.List;

public class ApprovalItemAdapter extends NoticeListAdapter2 {
    public ApprovalItemAdapter(List<NoticeInfo> list, Context context) {
        super(list, context);
    }

    @Override
    public View buildItemView(int i, View view) {
        ApprovalBaseItem baseItem;
        if (view == null || !((view) instanceof ApprovalBaseItem)) {
            baseItem = new ApprovalBaseItem(context);
        } else {
            baseItem = (ApprovalBaseItem) view;
        }
        NoticeInfo noticeInfo  = (NoticeInfo) getItem(i);
        if (noticeInfo != null){
            baseItem.setData(noticeInfo);
        }
        return baseItem;
    }
}
