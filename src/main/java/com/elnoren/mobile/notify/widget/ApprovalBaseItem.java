/*
 * Shows one approval step as a single line of the creator's name, a full-width colon and the
 * content, reusing the notice row's title view and hiding its second text view; the body listener
 * is kept in a public field.
 */
package com.elnoren.mobile.notify.widget;

import android.content.Context;
import android.view.View;

import com.elnoren.mobile.notify.NoticeInfo;

/**
 * A step of an approval's flow (ApprovalItemAdapter): who, and what he wrote or decided.
 */
public class ApprovalBaseItem extends NoticeBaseItem {

    public ViewNoticeBody.NoticeBodyListener noticeBodyListener;

    public ApprovalBaseItem(Context context) {
        super(context);
        // The content view is hidden because setData below writes everything into the title, so
        // the inherited second line would only leave a blank gap.
        contentView.setVisibility(View.GONE);
    }

    public void setNoticeBodyListener(ViewNoticeBody.NoticeBodyListener listener) {
        noticeBodyListener = listener;
    }

    @Override
    public void setData(NoticeInfo step) {
        // A null content becomes an empty string, so a step from A with no content shows "A："
        // rather than the word null.
        titleView.setText(step.getCreaterName() + "：" + (step.getContent() == null ? "" : step.getContent()));
    }
}
