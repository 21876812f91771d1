/*
 * Binds punch records to list rows. A row shows either the Wi-Fi name or the clock-in address,
 * depending on whether a Wi-Fi MAC is present. It also shows the user name, an avatar loaded with
 * Glide, the clock time, and a clock icon chosen by duty. Whole-row clicks go through one shared
 * TagClickListener2, which reads the position from the view's tag. Avatar and name clicks get
 * their own listeners per row, which open the user's profile unless the account is a guest. Static
 * accessors give those listener classes the list, the item listener and the profile method.
 */
package app.attendance.statistics.ui;

import app.common.CollectionUtils;
import app.attendance.util.DateUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.common.util.StringUtils;
import app.login.account.LoginInfoNavigator;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.elnoren.mobile.wifi.bean.PunchRecord;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.R;

import java.util.List;

public class PunchRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null or empty; both cases count as no items.
     */
    public List<PunchRecord> records;
    /**
     * The head-portrait drawable is shown while loading, on load error, and when the load model is
     * null.
     */
    public final RequestOptions imageOptions;

    public ItemClickListener itemClickListener;
    /**
     * A single instance serves every row, because each row carries its own position in the view
     * tag.
     */
    public View.OnClickListener clickListener = new TagClickListener2(this);

    public PunchRecordAdapter(List<PunchRecord> records) {
        this.records = records;

        imageOptions = new RequestOptions()
                .placeholder(R.drawable.icon_user_head_portrait)
                .error(R.drawable.icon_user_head_portrait)
                .fallback(R.drawable.icon_user_head_portrait);
    }

    /**
     * Static bridge that lets the click listener classes reach the private openUserProfile.
     */
    public static void openProfile(PunchRecordAdapter adapter, Context context, String puid) {
        adapter.openUserProfile(context, puid);
    }

    public static List<PunchRecord> getRecords(PunchRecordAdapter adapter) {
        return adapter.records;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0.
        return CollectionUtils.isEmpty(records) ? 0 : records.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof PunchViewHolder) {
            PunchViewHolder holder = (PunchViewHolder) viewHolder;
            if (!CollectionUtils.isEmpty(records)) {
                PunchRecord record = records.get(position);
                // An empty Wi-Fi MAC marks a location punch: the Wi-Fi block is hidden and the
                // address is shown. Each branch sets the visibility of both blocks and writes text
                // even when it is empty, because a recycled row may still hold another record's
                // state.
                if (StringUtils.isEmpty(record.getWifiMac())) {
                    PunchViewHolder.getWifiBlock(holder).setVisibility(View.GONE);
                    PunchViewHolder.getLocationBlock(holder).setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(record.getClockinAddress())) {
                        PunchViewHolder.getLocationNameText(holder).setText(record.getClockinAddress());
                    } else {
                        PunchViewHolder.getLocationNameText(holder).setText("");
                    }
                } else {
                    PunchViewHolder.getWifiBlock(holder).setVisibility(View.VISIBLE);
                    PunchViewHolder.getLocationBlock(holder).setVisibility(View.GONE);
                    if (!StringUtils.isEmpty(record.getWifiName())) {
                        PunchViewHolder.getWifiNameText(holder).setText(record.getWifiName());
                    } else {
                        PunchViewHolder.getWifiNameText(holder).setText("");
                    }
                }

                if (!StringUtils.isEmpty(record.getUname())) {
                    PunchViewHolder.getUserNameText(holder).setText(record.getUname());
                } else {
                    PunchViewHolder.getUserNameText(holder).setText("");
                }

                // The avatar address is built from the record's uid with a size suffix.
                String imageUrl = "http://photo.service.example/p/" + record.getUid() + "_50";
                Glide.with(PunchViewHolder.getItemView(holder).getContext())
                        .load(imageUrl)
                        .apply(imageOptions)
                        .into(PunchViewHolder.getUserHeaderIcon(holder));
                // A duty value of 1 gets the blue clock; any other value gets the yellow one.
                PunchViewHolder.getClockText(holder).setText(DateUtil.formatTime(record.getClockinDate()));
                PunchViewHolder.getClockIcon(holder).setImageResource(record.getDuty() == 1 ?
                        com.elnoren.mobile.R.drawable.as_clock_blue : com.elnoren.mobile.R.drawable.as_clock_yellow);
            }

            // The position stored here is what TagClickListener2 unboxes when the row is clicked.
            PunchViewHolder.getItemView(holder).setTag(position);
            PunchViewHolder.getItemView(holder).setOnClickListener(clickListener);
            bindClickListeners(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(com.elnoren.mobile.R.layout.item_daily_statistics_adapter, viewGroup, false);
        return new PunchViewHolder(view);
    }

    public static ItemClickListener getItemClickListener(PunchRecordAdapter adapter) {
        return adapter.itemClickListener;
    }

    /**
     * New listener objects are created on every bind, each holding the position it was bound with.
     */
    private void bindClickListeners(PunchViewHolder holder, final int position) {
        PunchViewHolder.getUserHeaderIcon(holder)
                .setOnClickListener(new AvatarClickListener(this, position));

        PunchViewHolder.getUserNameText(holder)
                .setOnClickListener(new UserNameClickListener(this, position));
    }

    /**
     * For guest accounts the click does nothing.
     */
    private void openUserProfile(Context context, String puid) {
        if (!AccountManager.getInstance().isGuest()) {
            LoginInfoNavigator.startLoginInfoWithUids(context, null, puid);
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Optional callback for whole-row clicks; TagClickListener2 skips it when it is null.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Looks up each child view once per inflated row and keeps it, so binding does not search the
     * view tree again.
     */
    static class PunchViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public TextView wifiNameText;
        public RoundedImageView userHeaderIcon;
        public TextView userNameText;
        public ImageView clockIcon;
        public TextView clockText;
        public TextView locationNameText;
        public LinearLayout wifiBlock;
        public LinearLayout locationBlock;

        public PunchViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            wifiNameText = itemView.findViewById(com.elnoren.mobile.R.id.wifiNameTv);
            userHeaderIcon = itemView.findViewById(com.elnoren.mobile.R.id.userHeaderIcon);
            userNameText = itemView.findViewById(com.elnoren.mobile.R.id.userNameTv);
            clockIcon = itemView.findViewById(com.elnoren.mobile.R.id.clockIcon);
            clockText = itemView.findViewById(com.elnoren.mobile.R.id.clockTv);
            locationNameText = itemView.findViewById(com.elnoren.mobile.R.id.locationNameTv);
            wifiBlock = itemView.findViewById(com.elnoren.mobile.R.id.wifiBlock);
            locationBlock = itemView.findViewById(com.elnoren.mobile.R.id.locationBlock);
        }

        /**
         * Static accessors used by the adapter to reach the holder's views.
         */
        public static LinearLayout getWifiBlock(PunchViewHolder holder) {
            return holder.wifiBlock;
        }

        public static LinearLayout getLocationBlock(PunchViewHolder holder) {
            return holder.locationBlock;
        }

        public static TextView getWifiNameText(PunchViewHolder holder) {
            return holder.wifiNameText;
        }

        public static TextView getLocationNameText(PunchViewHolder holder) {
            return holder.locationNameText;
        }

        public static TextView getUserNameText(PunchViewHolder holder) {
            return holder.userNameText;
        }

        public static RoundedImageView getUserHeaderIcon(PunchViewHolder holder) {
            return holder.userHeaderIcon;
        }

        public static View getItemView(PunchViewHolder holder) {
            return holder.itemView;
        }

        public static TextView getClockText(PunchViewHolder holder) {
            return holder.clockText;
        }

        public static ImageView getClockIcon(PunchViewHolder holder) {
            return holder.clockIcon;
        }
    }
}
