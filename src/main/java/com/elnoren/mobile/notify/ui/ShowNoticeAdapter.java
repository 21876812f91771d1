/*
 * Builds the ListView rows for a notice's replies, creating each row's views in code on every
 * getView call. A row shows the author's name, with a flower count when the ReplyActionCallback
 * supplies one, then the reply text, and its second-level replies beneath. The avatar and row taps
 * read the callback, the operation auth and the lock flag at tap time, so setters called later
 * still apply to rows already shown. notifyDataSetChanged also tells an optional
 * BackgroundListener whether any replies remain.
 */
package com.elnoren.mobile.notify.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.OperationAuth;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.group.TopicReplyOrder;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.widget.ViewNoticeBody;
import com.elnoren.mobile.resource.flower.UserFlower;

import java.util.List;

import app.mobile.feature.reply.ReplyActionCallback;
import app.notice.ui.TopicReplyManager;

/**
 * The replies of a notice: one row each (the author's avatar, which asks to add him as a friend,
 * his name with his flowers, and text) with its sub-replies under it; a tap on a row offers the
 * reply's actions.
 */
public class ShowNoticeAdapter extends BaseAdapter {
    /**
     * activity and context hold the same Activity; context is protected so subclasses can reach
     * it.
     */
    private final Activity activity;
    private final List<TopicReply> replies;
    private OperationAuth operationAuth;
    private NoticeInfo notice;
    private TopicReplyManager.Callback topicReplyCallback;
    protected ViewNoticeBody.NoticeBodyListener noticeBodyListener;
    protected final Activity context;
    private ReplyActionCallback itemListener;
    private BackgroundListener backgroundListener;
    private TopicReplyOrder replyOrder;
    private boolean clickLocked;
    private boolean sortEnabled = true;
    /**
     * Starts at 0. A reply whose id equals it is drawn in the highlight colour.
     */
    private int locateReplyId;
    private int praiseVisibility = View.VISIBLE;
    private int hotReplyVisibility = View.GONE;

    public ShowNoticeAdapter(Activity activity, List<TopicReply> replies, OperationAuth operationAuth) {
        this.activity = activity;
        this.context = activity;
        this.replies = replies;
        this.operationAuth = operationAuth;
    }

    @Override
    public int getCount() {
        return replies.size();
    }

    @Override
    public TopicReply getItem(int position) {
        return replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are not recycled here: createItemView receives convertView but always builds a new
        // row.
        return createItemView(position, convertView);
    }

    /** The row of a reply (a subclass may show its rows otherwise). */
    public View createItemView(int position, View convertView) {
        final TopicReply reply = replies.get(position);
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.VERTICAL);
        // These padding values and the 48 by 48 avatar size are raw pixels, because setPadding and
        // LayoutParams take pixels.
        row.setPadding(24, 16, 24, 16);
        RelativeLayout replyLayout = new RelativeLayout(activity);
        // The avatar's id lets the text be placed RIGHT_OF it inside this RelativeLayout.
        replyLayout.setId(R.id.rlReply);
        // the author's avatar: a tap asks to add him as a friend
        ImageView avatar = new ImageView(activity);
        avatar.setId(R.id.ivPhoto);
        avatar.setImageResource(R.drawable.ic_friend_avatar);
        avatar.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.validateFriend(reply);
            }
        });
        replyLayout.addView(avatar, new RelativeLayout.LayoutParams(48, 48));
        TextView text = new TextView(activity);
        String author = reply.getCreater_name();
        // Flowers are looked up only when an itemListener is set. The formatted author string is
        // used only when both the flower and its count are non-null; otherwise the plain name
        // stays.
        UserFlower flower = itemListener == null ? null : itemListener.getFlowerUser(reply);
        if (flower != null && flower.getCount() != null) {
            author = activity.getString(R.string.topic_reply_author_flowers, author, flower.getCount().getFlowerCount());
        }
        // A null content becomes empty, so a reply without text shows as the name followed by "：".
        text.setText(author + "：" + (reply.getContent() == null ? "" : reply.getContent()));
        // For example, with locateReplyId 42 only the reply with id 42 is drawn in blue; every
        // other reply is dark gray.
        text.setTextColor(reply.getId() == locateReplyId ? Color.parseColor("#0099FF") : Color.parseColor("#333333"));
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.RIGHT_OF, R.id.ivPhoto);
        replyLayout.addView(text, textParams);
        row.addView(replyLayout);
        LinearLayout subReplies = new LinearLayout(activity);
        subReplies.setId(R.id.llSubReplies);
        subReplies.setOrientation(LinearLayout.VERTICAL);
        // A null sub-reply list still adds an empty container, so every row has the same two
        // children.
        if (reply.getSecond_data() != null) {
            for (TopicReply second : reply.getSecond_data()) {
                TextView sub = new TextView(activity);
                sub.setText(second.getCreater_name() + "：" + (second.getContent() == null ? "" : second.getContent()));
                sub.setTextColor(Color.parseColor("#666666"));
                subReplies.addView(sub);
            }
        }
        row.addView(subReplies);
        // Taps are ignored while clickLocked is set or no callback is set. Delete is offered only
        // when operationAuth is non-null and its delete flag is exactly 1.
        row.setOnClickListener(v -> {
            if (clickLocked || topicReplyCallback == null) {
                return;
            }
            boolean canRemove = operationAuth != null && operationAuth.getDelete() == 1;
            new TopicReplyManager(activity, topicReplyCallback).show(v, reply, canRemove);
        });
        return row;
    }

    /** Hears whether the list shows replies (a gray ground) or none (white). */
    public interface BackgroundListener {
        void onBackgroundChanged(boolean grayBackground);
    }

    public void setBackgroundListener(BackgroundListener backgroundListener) {
        this.backgroundListener = backgroundListener;
    }

    @Override
    public void notifyDataSetChanged() {
        // After the base notify, the listener gets true when any reply exists: three replies give
        // a gray background, none gives white.
        super.notifyDataSetChanged();
        if (backgroundListener != null) {
            backgroundListener.onBackgroundChanged(!replies.isEmpty());
        }
    }

    /**
     * Rows read this field at tap time, so a new auth changes the delete option on rows already on
     * screen.
     */
    public void setOperationAuth(OperationAuth operationAuth) {
        this.operationAuth = operationAuth;
    }

    public void setNotice(NoticeInfo notice) {
        this.notice = notice;
    }

    public void setTopicReplyCallback(TopicReplyManager.Callback callback) {
        this.topicReplyCallback = callback;
    }

    public void setNoticeBodyListener(ViewNoticeBody.NoticeBodyListener listener) {
        this.noticeBodyListener = listener;
    }

    /**
     * Read while building rows (for flowers) and on avatar taps. Rows built before it is set show
     * no flower count until they are rebuilt.
     */
    public void setItemListener(ReplyActionCallback itemListener) {
        this.itemListener = itemListener;
    }

    public void setReplyOrder(TopicReplyOrder replyOrder) {
        this.replyOrder = replyOrder;
    }

    /**
     * The order is forwarded only once a TopicReplyOrder has been set; before that the call has no
     * effect.
     */
    public void setOrders(int orders) {
        if (replyOrder != null) {
            replyOrder.setOrders(orders);
        }
    }

    public void setClickLocked(boolean clickLocked) {
        this.clickLocked = clickLocked;
    }

    public void setSortEnabled(boolean sortEnabled) {
        this.sortEnabled = sortEnabled;
    }

    public void setLocateReplyId(int locateReplyId) {
        this.locateReplyId = locateReplyId;
    }

    public void setPraiseVisibility(int visibility) {
        praiseVisibility = visibility;
    }

    public void setPraiseAreaVisibility(int visibility) {
        praiseVisibility = visibility;
    }

    public void setHotReplyVisibility(int visibility) {
        hotReplyVisibility = visibility;
    }

    public void setFooterVisibility(int visibility) {
    }

    public void setHeaderVisibility(int visibility) {
    }

    public void setMoreReplyVisibility(int visibility) {
    }

    public void setAllReplyVisibility(int visibility) {
    }
}
