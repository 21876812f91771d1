package com.elnoren.mobile.notify.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.bean.NoticePersonnelInfo;

import app.core.feature.common.format.DateFormatter;

/**
 * The body of a plain notice: title, sender and time, receivers, the text, and for the sender the
 * read count (a tap opens who has read it).
 */
public class ViewNoticeBody extends LinearLayout {
    private final TextView titleView;
    private final TextView senderView;
    private final TextView receiverView;
    private final TextView contentView;
    private final TextView readCountView;
    private final TextView orderView;
    private NoticeBodyListener listener;
    private int from;

    public ViewNoticeBody(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setPadding(30, 24, 30, 24);
        titleView = addText(context, 18, "#333333");
        senderView = addText(context, 12, "#999999");
        receiverView = addText(context, 12, "#999999");
        contentView = addText(context, 15, "#333333");
        readCountView = addText(context, 13, "#0099FF");
        readCountView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onReadersClick();
            }
        });
        orderView = addText(context, 13, "#0099FF");
        orderView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onOrderClick();
            }
        });
    }

    private TextView addText(Context context, int size, String color) {
        TextView view = new TextView(context);
        view.setTextSize(size);
        view.setTextColor(Color.parseColor(color));
        view.setPadding(0, 8, 0, 8);
        addView(view);
        return view;
    }

    public void setData(NoticeInfo notice) {
        titleView.setText(notice.getTitle());
        senderView.setText((notice.getCreaterName() == null ? "" : notice.getCreaterName()) + "  "
                + DateFormatter.format(notice.getInsertTime()));
        StringBuilder receivers = new StringBuilder();
        if (notice.getReceiverArray() != null) {
            for (NoticePersonnelInfo info : notice.getReceiverArray()) {
                if (receivers.length() > 0) {
                    receivers.append("、");
                }
                receivers.append(info.getName());
            }
        }
        receiverView.setText(receivers.length() == 0 ? "" : getContext().getString(R.string.notice_receivers) + receivers);
        contentView.setText(notice.getContent() == null ? "" : Html.fromHtml(notice.getContent()));
        if (notice.getSend_sign() == 1) {
            readCountView.setText("已读 " + notice.getCount_read() + "/" + notice.getCount_all());
            readCountView.setVisibility(VISIBLE);
        } else {
            readCountView.setVisibility(GONE);
        }
    }

    public void setFrom2(int from) {
        this.from = from;
    }

    public void setNoticeBodyListener(NoticeBodyListener listener) {
        this.listener = listener;
    }

    public void setReplyOrder(int orders) {
        orderView.setText(orders == 1 ? "最新评论" : "最早评论");
    }

    public interface NoticeBodyListener {
        void onReadersClick();

        void onOrderClick();
    }
}
