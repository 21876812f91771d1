/*
 * Lists people ranked by leave, each row showing avatar, name and either a leave count or a leave
 * duration, as sortType decides. Row taps go through one shared listener that reads the row
 * position from the view tag and forwards it to the OnItemClickListener set by the screen. Taps on
 * the avatar or the name open that person through LoginInfoNavigator.startLoginInfoWithUids,
 * unless the current account is a guest.
 */
package app.attendance.statistics.ui;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.login.account.LoginInfoNavigator;
import app.common.CollectionUtils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.elnoren.mobile.wifi.bean.LeaveBean;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.R;

import java.util.List;

public class LeaveRankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Values for sortType; any other value leaves the count text unchanged.
     */
    public static final int SORT_BY_COUNT = 0;
    public static final int SORT_BY_DURATION = 1;

    public List<LeaveBean> leaves;
    /**
     * Built once in the constructor; one default head icon serves as placeholder while loading, on
     * error, and when the URL is null.
     */
    public final RequestOptions imageOptions;
    /**
     * Defaults to 0, which is SORT_BY_COUNT. setSortType only stores the value, so rows show the
     * new mode the next time they are bound.
     */
    public int sortType;
    public OnItemClickListener itemClickListener;

    public View.OnClickListener itemClickWrapper = new LeaveRankingItemClickListener(this);

    static class ItemHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public RoundedImageView avatar;
        public TextView nameView;
        public TextView countView;

        public ItemHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            avatar = this.itemView.findViewById(com.elnoren.mobile.R.id.userHeaderIcon);
            nameView = this.itemView.findViewById(com.elnoren.mobile.R.id.userNameTv);
            countView = this.itemView.findViewById(com.elnoren.mobile.R.id.typeCountTv);
        }
    }

    public LeaveRankingAdapter(List<LeaveBean> leaves) {
        this.leaves = leaves;
        imageOptions = new RequestOptions()
                        .placeholder(R.drawable.icon_user_head_portrait)
                        .error(R.drawable.icon_user_head_portrait)
                        .fallback(R.drawable.icon_user_head_portrait);
    }

    // Accessors used by the click listeners of this package
    public static List getLeaves(LeaveRankingAdapter adapter) {
        return adapter.leaves;
    }

    public static OnItemClickListener getItemClickListener(LeaveRankingAdapter adapter) {
        return adapter.itemClickListener;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(leaves) ? 0 : leaves.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(com.elnoren.mobile.R.layout.item_leave_ranking_adapter, viewGroup, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) viewHolder;
            // Name, count and avatar are set only when the list is non-empty, but the tag and
            // click listeners are set on every bound row.
            if (!CollectionUtils.isEmpty(leaves)) {
                LeaveBean bean = leaves.get(i);
                itemHolder.nameView.setText(bean.getUname());
                if (sortType == SORT_BY_COUNT) {
                    // The number is filled into a string resource format, so the resource decides
                    // the wording around it.
                    itemHolder.countView.setText(String.format(itemHolder.itemView.getContext().getResources().getString(com.elnoren.mobile.R.string.leave_rank_count), bean.getNumber()));
                } else if (sortType == SORT_BY_DURATION) {
                    itemHolder.countView.setText(String.format(itemHolder.itemView.getContext().getResources().getString(com.elnoren.mobile.R.string.leave_rank_time), bean.getDuration()));
                }
                // The avatar URL is the user id followed by a size suffix; on a failed load Glide
                // shows the default icon from imageOptions.
                String imageUrl = "http://photo.example/p/" + bean.getUid() + "_50";
                Glide.with(itemHolder.itemView.getContext()).load(imageUrl).apply(imageOptions).into(itemHolder.avatar);
            }
            // The position is stored as an Integer, and LeaveRankingItemClickListener casts the
            // tag back to Integer.
            itemHolder.itemView.setTag(i);
            itemHolder.itemView.setOnClickListener(itemClickWrapper);
            bindClickListeners((ItemHolder) viewHolder, i);
        }
    }

    public static void openLeaveDetail(LeaveRankingAdapter adapter, Context context, int uid) {
        adapter.openLeaveDetail(context, uid);
    }

    private void bindClickListeners(ItemHolder itemHolder, int position) {
        // Each bind creates new listeners holding the position, so a recycled holder acts for the
        // row it now shows.
        itemHolder.avatar.setOnClickListener(new LeaveRankingClickListener(this, position));
        itemHolder.nameView.setOnClickListener(new LeaveRankingAvatarClickListener(this, position));
    }

    private void openLeaveDetail(Context context, int uid) {
        // Guest accounts get no screen, so for them the tap does nothing.
        if (!AccountManager.getInstance().isGuest()) {
            // The uid is converted to its decimal string and passed as the uids argument, with
            // null as the second argument.
            LoginInfoNavigator.startLoginInfoWithUids(context, null, uid + "");
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Receives the adapter position of a tapped row. It is set through setOnItemClickListener;
     * while none is set, row taps are ignored.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
