/*
 * Adapts a mixed list to a RecyclerView. Header views added with addHeader come first, then the
 * caller's items list: TopicRewardHeader entries draw the praisers, reply count and order bar, and
 * TopicReply entries draw replies. Positions below headers.size() are headers, and the rest index
 * items shifted by that count. The page sets the topic state through setters, most of which take
 * effect only at the next bind. Reply taps go through ReplyViewHolder and the listener classes to
 * replyActions, then to the page's ReplyActionCallback and OnReplyOperationListener; these and the
 * header listener must be set before rows are bound or tapped.
 */
package app.core.main.group.topic;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.base.util.ImageLoader;
import app.group.ReplyActionCallback;
import app.group.listener.ReplyClickListener;
import app.group.listener.ReplyLongClickListener;
import app.group.listener.ReplyPraiseClickListener;
import app.group.listener.ReplyViewHolder;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.PraiseUser;
import com.elnoren.mobile.group.ui.PraiseUserActivity;
import com.elnoren.mobile.group.ui.RewardUserListActivity;
import com.elnoren.mobile.group.ui.TopicImageViewerActivity;
import com.google.gson.Gson;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicBody;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.group.bean.TopicRewardHeader;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The topic page's list: the header views (search bar, body page), then the row of praisers and
 * reply order (TopicRewardHeader), then the replies, each top-level reply followed by the replies
 * to it, each with its pictures (a tap opens the viewer). A reply's row reaches the page's
 * ReplyActionCallback: its name opens its author, its praise count praises it, a tap answers it
 * (or the reply to it), and a long press opens its menu: an answer typed there, edit and delete
 * for one's own reply, report for another's.
 */
public class TopicBodyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER_VIEW = 0;
    private static final int TYPE_REWARD = 1;
    private static final int TYPE_REPLY = 2;
    /**
     * Indexed by order, so order must be 0, 1 or 2 whenever a reward row is bound.
     */
    private static final String[] ORDER_NAMES = {"按时间正序", "按时间倒序", "按点赞数"};

    /**
     * The caller's list, read by reference: changes to it show only after a notify call.
     * updateItemPraise edits its TopicReply entries in place.
     */
    private final List<Parcelable> items;
    private final List<View> headers = new ArrayList<>();
    private OnHeaderClickListener onHeaderClickListener;
    private OnReplyOperationListener onReplyOperationListener;
    private ReplyActionCallback replyActionCallback;
    private Topic topic;
    private String keyword;
    private int order;
    private boolean orderEnabled;
    private boolean hasReplies;
    private boolean castMode;
    private int emptyViewVisibility = View.GONE;
    private int loadPreviousVisibility = View.GONE;
    private int praiseLayoutVisibility = View.VISIBLE;
    private int playingPosition = -1;

    public interface OnHeaderClickListener {
        void onOrderClick();

        void onScoreClick();

        void onDiscussResultClick();

        void onLoadPreviousClick();
    }

    public interface OnReplyOperationListener {
        void onEdit(TopicReply reply, TopicReply parent);

        void onScore(TopicReply reply, int position);

        void onAddFriend(String uid, boolean fromReply);

        void onAttachmentOperation(String text, Attachment attachment);
    }

    public TopicBodyAdapter(List<Parcelable> items) {
        this.items = items;
    }

    /** The reply at position (a list position) praised or not, redrawn in place. */
    public void updateItemPraise(int position, boolean praised) {
        Object item = getItem(position);
        // Header views are not replies, so positions in the header block do nothing.
        if (item instanceof TopicReply) {
            TopicReply reply = (TopicReply) item;
            if ((reply.getIsPraise() == 1) != praised) {
                reply.setIsPraise(praised ? 1 : 0);
                // max keeps the count from going below 0 when unpraising a reply whose count is
                // already 0.
                reply.setPraiseCount(Math.max(0, reply.getPraiseCount() + (praised ? 1 : -1)));
            }
            notifyItemChanged(position);
        }
    }

    public void addHeader(View view) {
        headers.add(view);
        // A full refresh, since every later position shifts by one.
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        // With two headers, position 1 is headers.get(1) and position 2 is items.get(0).
        return position < headers.size() ? headers.get(position) : items.get(position - headers.size());
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        this.onHeaderClickListener = listener;
    }

    public void setOnReplyOperationListener(OnReplyOperationListener listener) {
        this.onReplyOperationListener = listener;
    }

    public void setReplyActionCallback(ReplyActionCallback callback) {
        this.replyActionCallback = callback;
    }

    public void setTopic(Topic topic) {
        this.topic = topic;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setOrderEnabled(boolean orderEnabled) {
        this.orderEnabled = orderEnabled;
    }

    public void setHasReplies(boolean hasReplies) {
        this.hasReplies = hasReplies;
    }

    public void setCastMode(boolean castMode) {
        this.castMode = castMode;
    }

    public void setEmptyViewVisibility(int visibility) {
        this.emptyViewVisibility = visibility;
    }

    public void setLoadPreviousVisibility(int visibility) {
        this.loadPreviousVisibility = visibility;
        // Unlike the other setters except addHeader, this one redraws at once.
        notifyDataSetChanged();
    }

    public void setPraiseLayoutVisibility(int visibility) {
        this.praiseLayoutVisibility = visibility;
    }

    @Override
    public int getItemCount() {
        return headers.size() + items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            // Each header gets its own type, 3 times its index (0, 3, 6, ...). These values never
            // equal 1 or 2, so onCreateViewHolder divides by 3 to find the header: type 6 gives
            // headers.get(2).
            return TYPE_HEADER_VIEW + 3 * position;
        }
        return getItem(position) instanceof TopicRewardHeader ? TYPE_REWARD : TYPE_REPLY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_REWARD) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_reward_header, parent, false);
        } else if (viewType == TYPE_REPLY) {
            return new ReplyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_reply, parent, false));
        } else {
            // A header view is reused for every holder of its type. One still attached to an
            // earlier parent is detached first, because a View can have only one parent.
            view = headers.get(viewType / 3);
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = getItem(position);
        if (item instanceof TopicRewardHeader) {
            bindHeader(holder.itemView, ((TopicRewardHeader) item).getTopicBody());
        } else if (item instanceof TopicReply) {
            bindReply((ReplyViewHolder) holder, (TopicReply) item);
        }
    }

    private void bindHeader(View view, TopicBody body) {
        TextView praisers = view.findViewById(R.id.tvPraiseUsers);
        StringBuilder names = new StringBuilder();
        // Praiser names are joined with 、, so users A and B give "A、B" inside topic_praised_by.
        // With no praisers, the row stays hidden whatever praiseLayoutVisibility says.
        if (body != null && body.getPraise_users() != null) {
            for (PraiseUser user : body.getPraise_users()) {
                if (names.length() > 0) {
                    names.append("、");
                }
                names.append(user.getUname());
            }
        }
        praisers.setText(names.length() == 0 ? "" : view.getContext().getString(R.string.topic_praised_by, names));
        praisers.setVisibility(names.length() == 0 ? View.GONE : praiseLayoutVisibility);
        praisers.setOnClickListener(v -> PraiseUserActivity.start(v.getContext(), body.getPraise_users()));
        // The praisers' flowers (RewardUserListActivity), the reward header's list.
        View rewards = view.findViewById(R.id.tvRewardUsers);
        // The reward link follows the praiser names: it shows only when at least one name was
        // added.
        rewards.setVisibility(names.length() == 0 ? View.GONE : View.VISIBLE);
        rewards.setOnClickListener(v -> v.getContext().startActivity(new Intent(v.getContext(), RewardUserListActivity.class)
                .putExtra("users", new Gson().toJson(body.getPraise_users()))));
        TextView count = view.findViewById(R.id.tvReplyCount);
        // A null body counts as 0 replies.
        count.setText(view.getContext().getString(R.string.topic_reply_count, body == null ? 0 : body.getReply_count()));
        TextView orderView = view.findViewById(R.id.tvOrder);
        // order picks the label directly, so a value outside 0 to 2 throws here.
        orderView.setText(ORDER_NAMES[order]);
        orderView.setVisibility(orderEnabled ? View.VISIBLE : View.GONE);
        // Every header action goes straight to onHeaderClickListener, with no null check.
        orderView.setOnClickListener(v -> onHeaderClickListener.onOrderClick());
        View score = view.findViewById(R.id.tvScore);
        score.setVisibility(body != null && body.getScore() != null ? View.VISIBLE : View.GONE);
        score.setOnClickListener(v -> onHeaderClickListener.onScoreClick());
        View result = view.findViewById(R.id.tvDiscussResult);
        result.setVisibility(castMode ? View.VISIBLE : View.GONE);
        result.setOnClickListener(v -> onHeaderClickListener.onDiscussResultClick());
        View previous = view.findViewById(R.id.tvLoadPrevious);
        previous.setVisibility(loadPreviousVisibility);
        previous.setOnClickListener(v -> onHeaderClickListener.onLoadPreviousClick());
        // The empty note shows only when hasReplies is false, and then with emptyViewVisibility.
        view.findViewById(R.id.tvEmpty).setVisibility(hasReplies ? View.GONE : emptyViewVisibility);
        view.findViewById(R.id.tvMore).setOnClickListener(v -> showTopicMenu(v, body));
    }

    /**
     * The topic's actions, by their labels: its author edits and deletes it, whoever may delete it
     * moves it to a folder, anyone reports it.
     */
    private void showTopicMenu(View anchor, TopicBody body) {
        // Labels are added as Edit, Delete, Move, Report. A creator without the delete right sees
        // only Edit and Report, and any other user without it sees only Report.
        List<String> labels = new ArrayList<>();
        android.content.Context context = anchor.getContext();
        // Compares the account uid with the body's creator id by String.equals.
        if (body != null && AccountManager.getInstance().getAccount().getUid().equals(body.getCreaterId())) {
            labels.add(context.getString(R.string.topiclist_code_Edit));
        }
        if (body != null && body.getUserAuth() != null && body.getUserAuth().getOperationAuth() != null
                && body.getUserAuth().getOperationAuth().getDelete() == 1) {
            labels.add(context.getString(R.string.grouplist_Delete));
            labels.add(context.getString(R.string.common_move));
        }
        labels.add(context.getString(R.string.topic_Report));
        // The chosen label text, not its index, goes to onAttachmentOperation with a null
        // attachment, so the listener tells topic actions apart by label.
        String[] items = labels.toArray(new String[0]);
        new android.app.AlertDialog.Builder(context)
                .setItems(items, (dialog, which) -> onReplyOperationListener.onAttachmentOperation(items[which], null))
                .show();
    }

    private TopicReply parentOf(TopicReply reply) {
        for (Parcelable item : items) {
            // Matches the loaded item whose id equals this reply's parent_id. It returns null when
            // no loaded item has that id, so callers may receive a null parent.
            if (item instanceof TopicReply && ((TopicReply) item).getId() == reply.getParent_id()) {
                return (TopicReply) item;
            }
        }
        return null;
    }

    private void bindReply(ReplyViewHolder holder, TopicReply reply) {
        View view = holder.itemView;
        // A child has a positive parent_id other than its own id. A parent_id of 0 or equal to its
        // own id marks a top-level reply.
        boolean child = reply.getParent_id() > 0 && reply.getParent_id() != reply.getId();
        // Children get a left padding of four times the top padding: a 10 px top gives 40 px.
        // Since left padding is derived from the top, not from itself, rebinding a recycled row
        // never compounds the indent.
        view.setPadding(child ? view.getPaddingTop() * 4 : view.getPaddingTop(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        TextView name = view.findViewById(R.id.tvName);
        String author = reply.getCreater_name();
        // getFlower is called on every bind, so replyActionCallback must be set before replies are
        // shown. A flower with a count puts that count into the author line.
        UserFlower flower = replyActionCallback.getFlower(reply);
        if (flower != null && flower.getCount() != null) {
            author = view.getContext().getString(R.string.topic_reply_author_flowers, author, flower.getCount().getFlowerCount());
        }
        // The reply-to format wraps the author string after the flowers, so one line can show the
        // author, the flowers and the name replied to.
        if (reply.getReplyTo() != null && !TextUtils.isEmpty(reply.getReplyTo().getReplyToName())) {
            author = view.getContext().getString(R.string.topic_reply_to, author, reply.getReplyTo().getReplyToName());
        }
        name.setText(author);
        name.setOnClickListener(v -> replyActionCallback.onAvatarClick(reply));
        TextView content = view.findViewById(R.id.tvContent);
        content.setText(reply.getContent());
        // Each thumbnail's index i is captured, so a tap opens the viewer at that picture.
        ImageLoader.showThumbnails(view.findViewById(R.id.llReplyImages), reply.getImg_data(),
                i -> v -> TopicImageViewerActivity.start(v.getContext(), reply.getImg_data(), i, true));
        TextView praise = view.findViewById(R.id.tvPraise);
        praise.setText(view.getContext().getString(reply.getIsPraise() == 1 ? R.string.topic_reply_praised : R.string.topic_reply_praise,
                reply.getPraiseCount()));
        // A recycled holder is rebound with another reply, so the callback is replaced on every
        // bind. Child rows answer through the parent found at tap time.
        holder.callback = tapped -> {
            if (child) {
                replyActionCallback.onSubReplyClick(parentOf(tapped), tapped);
            } else {
                // getAdapterPosition is read at tap time, so it reflects moves since the bind.
                replyActionCallback.onReplyClick(tapped, holder.getAdapterPosition());
            }
        };
        holder.actionCallback = replyActions;
        praise.setOnClickListener(new ReplyPraiseClickListener(holder, reply));
        view.setOnClickListener(new ReplyClickListener(holder, reply));
        // Only a child gets a parent here, which may still be null when the parent is not loaded.
        view.setOnLongClickListener(new ReplyLongClickListener(holder, reply, child ? parentOf(reply) : null, view, content, praise));
    }

    /** A reply's praise, and its menu: an answer typed (sent with the reply's id), edit and delete of one's own, report of another's. */
    private final ReplyViewHolder.ActionCallback replyActions = new ReplyViewHolder.ActionCallback() {
        @Override
        public void onReplyPraise(TopicReply reply) {
            replyActionCallback.onReplyPraise(reply);
        }

        @Override
        public void onReplyMenu(TopicReply reply, TopicReply parent, View container) {
            // Compares the account uid with the creator id turned into text, so a creator id of
            // 123 matches uid "123".
            boolean own = AccountManager.getInstance().getAccount().getUid().equals("" + reply.getCreater_id());
            // Inflated with no parent, since the PopupWindow holds the view.
            View menu = LayoutInflater.from(container.getContext()).inflate(R.layout.pw_topic_reply_menu, null);
            PopupWindow popup = new PopupWindow(menu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            EditText answer = menu.findViewById(R.id.etAnswer);
            answer.setHint(container.getContext().getString(R.string.topic_reply_to_hint, reply.getCreater_name()));
            menu.findViewById(R.id.btnAnswer).setOnClickListener(v -> {
                // A blank answer shows a toast and keeps the popup open, so the typed text is not
                // lost.
                if (answer.getText().toString().trim().isEmpty()) {
                    Toast.makeText(v.getContext(), R.string.topic_reply_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                popup.dismiss();
                // The trimmed text goes with the reply's id as text, which ties the answer to this
                // reply.
                replyActionCallback.onReplyText(answer.getText().toString().trim(), "" + reply.getId());
            });
            // Edit and delete show only for the user's own reply, and report only for someone
            // else's, so the two sides never show together.
            menu.findViewById(R.id.btnEdit).setVisibility(own ? View.VISIBLE : View.GONE);
            menu.findViewById(R.id.btnEdit).setOnClickListener(v -> {
                popup.dismiss();
                onReplyOperationListener.onEdit(reply, parent);
            });
            menu.findViewById(R.id.btnDelete).setVisibility(own ? View.VISIBLE : View.GONE);
            menu.findViewById(R.id.btnDelete).setOnClickListener(v -> {
                popup.dismiss();
                replyActionCallback.onReplyDelete(reply);
            });
            menu.findViewById(R.id.btnReport).setVisibility(own ? View.GONE : View.VISIBLE);
            menu.findViewById(R.id.btnReport).setOnClickListener(v -> {
                popup.dismiss();
                replyActionCallback.onReplyReport(reply);
            });
            popup.showAsDropDown(container);
            // The popup is handed to the callback after it is shown, so the page holds a reference
            // to it.
            replyActionCallback.onPopupShow(popup);
        }
    };
}
