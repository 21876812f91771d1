/*
 * Builds a notice detail view entirely in code, stacking title, sender line, receivers, HTML
 * content, thumbnails, attachments, read count, an edit and recall bar, a reply order toggle, and
 * an approval remark box with its action bar. setData fills it from one NoticeInfo and decides
 * which parts show. The approval part reads the callback, so the callback has to be set before
 * setData. Sender actions go to NoticeBodyListener first and fall back to NoticeBodyCallback,
 * while approval actions and remark input go only to the callback.
 */
package com.elnoren.mobile.notify.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.AttachmentViewLayout;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.group.ui.TopicImageViewerActivity;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.bean.NoticePersonnelInfo;

import app.base.util.ImageLoader;
import app.core.feature.common.format.DateFormatter;
import app.group.viewer.AttachmentViewer;
import com.elnoren.study.account.AccountManager;

import java.util.List;

/**
 * The body of a plain notice: title, sender and time, receivers, the text, its pictures (a tap
 * opens the viewer) and files (a tap opens one, as a topic's do), and for the sender the
 * read count (a tap opens who has read it), edit and recall. An approval (source type 4001/4002) still open to a
 * receiver shows its bar: a remark, approve, reject, forward, and more.
 */
public class ViewNoticeBody extends LinearLayout {
    private final TextView titleView;
    private final TextView senderView;
    private final TextView receiverView;
    private final TextView contentView;
    private final LinearLayout imageLayout;
    private final AttachmentViewLayout attachmentLayout;
    private final TextView readCountView;
    private final TextView orderView;
    private final LinearLayout senderBar;
    private NoticeBodyListener listener;
    private NoticeBodyCallback bodyCallback;
    private final LinearLayout approveBar;
    private final EditText remarkEdit;
    /**
     * The notice from the last setData call; the approval actions send it back to the callback.
     */
    private NoticeInfo notice;
    private int from;

    public ViewNoticeBody(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setPadding(30, 24, 30, 24);
        titleView = addText(context, 18, "#333333");
        senderView = addText(context, 12, "#999999");
        receiverView = addText(context, 12, "#999999");
        contentView = addText(context, 15, "#333333");
        imageLayout = new LinearLayout(context);
        addView(imageLayout);
        attachmentLayout = new AttachmentViewLayout(context, null);
        // An attachment opens in the shared viewer only when this view's context is an Activity;
        // otherwise the tap does nothing here.
        attachmentLayout.setOnAttachmentActionListener((removable, view) -> {
            if (getContext() instanceof Activity) {
                AttachmentViewer.getInstance().open((Activity) getContext(), view.getAttachment());
            }
            return false;
        });
        addView(attachmentLayout);
        readCountView = addText(context, 13, "#0099FF");
        // The listener wins when both are set; the callback gets the tap only when no listener is
        // set, and the same rule holds for edit and recall.
        readCountView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onReadersClick();
            } else if (bodyCallback != null) {
                bodyCallback.onReadersClick();
            }
        });
        senderBar = new LinearLayout(context);
        addView(senderBar);
        addAction(senderBar, context, R.string.oper_edit, v -> {
            if (listener != null) {
                listener.onEditNotice();
            } else if (bodyCallback != null) {
                bodyCallback.onEditNotice();
            }
        });
        addAction(senderBar, context, R.string.message_notice_recall, v -> {
            if (listener != null) {
                listener.onRecallNotice();
            } else if (bodyCallback != null) {
                bodyCallback.onRecallNotice();
            }
        });
        orderView = addText(context, 13, "#0099FF");
        // Reply order taps go only to the listener, so with just a callback set they do nothing.
        orderView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onOrderClick();
            }
        });
        remarkEdit = new EditText(context);
        remarkEdit.setHint(R.string.notice_approve_remark);
        remarkEdit.setTextSize(14);
        // With focus in touch mode off, the first tap is a plain click, not a focus change; it
        // turns focus on and hands the box to the screen through onRequestInput.
        remarkEdit.setFocusableInTouchMode(false);
        remarkEdit.setOnClickListener(v -> {
            remarkEdit.setFocusableInTouchMode(true);
            bodyCallback.onRequestInput(remarkEdit);
        });
        addView(remarkEdit);
        approveBar = new LinearLayout(context);
        addView(approveBar);
        // Approve and forward send status 1 and reject sends 2, each with the remark as it reads
        // at tap time.
        addAction(approveBar, context, R.string.notice_approve, v -> bodyCallback.onApprove(notice, 1, remark()));
        addAction(approveBar, context, R.string.notice_reject, v -> bodyCallback.onReject(notice, 2, remark()));
        addAction(approveBar, context, R.string.notice_approve_forward, v -> bodyCallback.onForwardApprove(notice, 1, remark()));
        addAction(approveBar, context, R.string.notice_more, v -> bodyCallback.onMoreClick());
        // Both start hidden, and setData shows them only for an open approval.
        remarkEdit.setVisibility(GONE);
        approveBar.setVisibility(GONE);
    }

    /**
     * Actions sit side by side because a new LinearLayout is horizontal by default; the right
     * padding spaces them.
     */
    private void addAction(LinearLayout bar, Context context, int text, View.OnClickListener click) {
        TextView action = new TextView(context);
        action.setText(text);
        action.setTextSize(15);
        action.setTextColor(Color.parseColor("#0099FF"));
        action.setPadding(0, 12, 48, 12);
        action.setOnClickListener(click);
        bar.addView(action);
    }

    /**
     * The text is trimmed, so a remark of only spaces is sent as an empty string.
     */
    private String remark() {
        return remarkEdit.getText().toString().trim();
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
        this.notice = notice;
        // The approval parts show only if a callback exists, the source type is 4001 or 4002, the
        // approve status is 0, and the current account's puid differs from the creator's puid
        // compared as text. For example, type 4001 with status 0 and creator 7 shows them to
        // account 9 but hides them from account 7.
        boolean approving = bodyCallback != null && (notice.getSourceType() == 4001 || notice.getSourceType() == 4002)
                && notice.getApproveStatus() == 0
                && !AccountManager.getInstance().getAccount().getPuid().equals("" + notice.getCreaterPuid());
        approveBar.setVisibility(approving ? VISIBLE : GONE);
        remarkEdit.setVisibility(approving ? VISIBLE : GONE);
        titleView.setText(notice.getTitle());
        // The sender line is the name (empty if null), two spaces, then the formatted insert time.
        senderView.setText((notice.getCreaterName() == null ? "" : notice.getCreaterName()) + "  "
                + DateFormatter.format(notice.getInsertTime()));
        StringBuilder receivers = new StringBuilder();
        if (notice.getReceiverArray() != null) {
            for (NoticePersonnelInfo info : notice.getReceiverArray()) {
                // A separator goes only between names, so A, B and C give A、B、C; with no receivers
                // the line stays empty instead of showing the label alone.
                if (receivers.length() > 0) {
                    receivers.append("、");
                }
                receivers.append(info.getName());
            }
        }
        receiverView.setText(receivers.length() == 0 ? "" : getContext().getString(R.string.notice_receivers) + receivers);
        // The content is parsed as HTML, so its markup renders styled; a null content becomes an
        // empty line.
        contentView.setText(notice.getContent() == null ? "" : Html.fromHtml(notice.getContent()));
        List<TopicImage> images = notice.getImgs();
        // The click factory takes each thumbnail's index, so a tap opens the viewer at that image
        // within the same list.
        ImageLoader.showThumbnails(imageLayout, images, i -> v -> TopicImageViewerActivity.start(getContext(), images, i, true));
        attachmentLayout.setAttachments(notice.getList_attachment());
        // Only send_sign 1 shows the read count, as read over total such as 3/10, together with
        // the edit and recall bar; any other value hides both.
        if (notice.getSend_sign() == 1) {
            readCountView.setText("已读 " + notice.getCount_read() + "/" + notice.getCount_all());
            readCountView.setVisibility(VISIBLE);
        } else {
            readCountView.setVisibility(GONE);
        }
        senderBar.setVisibility(notice.getSend_sign() == 1 ? VISIBLE : GONE);
    }

    public void setFrom2(int from) {
        this.from = from;
    }

    public void setNoticeBodyListener(NoticeBodyListener listener) {
        this.listener = listener;
    }

    public void setReplyOrder(int orders) {
        // Order 1 labels the toggle as latest comments first, and any other value as earliest
        // first.
        orderView.setText(orders == 1 ? "最新评论" : "最早评论");
    }

    public void setNoticeBodyCallback(NoticeBodyCallback callback) {
        this.bodyCallback = callback;
    }

    /** What the body's actions ask of the screen that shows it. */
    public interface NoticeBodyCallback {
        void onMoreClick();

        void onShareClick();

        void onUnreadClick();

        void onReplyClick();

        void onEditNotice();

        void onReadersClick();

        void onRecallNotice();

        void onApprove(NoticeInfo noticeInfo, int status, String remark);

        void onForwardApprove(NoticeInfo noticeInfo, int status, String remark);

        void onReject(NoticeInfo noticeInfo, int status, String remark);

        void onRequestInput(EditText editText);
    }

    /**
     * A narrower set of sender actions. When set, it takes those taps over the callback, and it
     * alone receives reply order taps.
     */
    public interface NoticeBodyListener {
        void onReadersClick();

        void onOrderClick();

        void onEditNotice();

        void onRecallNotice();
    }
}
