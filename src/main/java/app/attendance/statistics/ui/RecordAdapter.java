/*
 * Binds statistics records to list rows that show an avatar, a name, an update time and, for leave
 * records only, a colored leave type. The adapter reads the caller's list at bind time, so the
 * owner adds records and then calls notifyDataSetChanged, as the record observers do. Clicks go to
 * three listeners: a per-row user listener on the avatar, and shared person and link listeners
 * that find their data in view tags.
 */
package app.attendance.statistics.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.wifi.bean.BaseStatisticsBean;
import com.elnoren.mobile.wifi.bean.LeaveSsBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.List;

import app.base.util.ImageLoader;

public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.RecordViewHolder> {
    /**
     * Formats update times as year-month-day with 24-hour hours and minutes. Because the formatter
     * is static, one instance serves every adapter.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public Context context;
    public List<BaseStatisticsBean> items;
    /**
     * This listener is shared by every row, since it reads the uid from the name view's tag rather
     * than holding a record.
     */
    public View.OnClickListener personClickListener = new PersonClickListener(this);
    public View.OnClickListener linkClickListener = new WebAppLinkClickListener(this);

    public RecordAdapter(Context context, List<BaseStatisticsBean> items) {
        this.context = context;
        this.items = items;
    }

    public static Context getContext(RecordAdapter adapter) {
        return adapter.context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecordAdapter.RecordViewHolder holder, int position) {
        BaseStatisticsBean bean = items.get(position);
        // 加载头像
        ImageLoader.load(context,
                "http://photo.example/p/" + bean.getUid() + "_50",
                RecordViewHolder.getAvatar(holder),
                R.drawable.ic_default_image);
        // A new listener is created on each bind so that it holds this row's record.
        RecordViewHolder.getAvatar(holder).setOnClickListener(new UserClickListener(this, bean));

        // 显示姓名
        RecordViewHolder.getName(holder).setText(bean.getUname());
        // PersonClickListener reads this uid tag when the name is clicked.
        RecordViewHolder.getName(holder).setTag(bean.getUid());
        RecordViewHolder.getName(holder).setOnClickListener(personClickListener);

        // 显示更新时间
        RecordViewHolder.getTime(holder).setText(dateFormat.format(bean.getUpdatetime()));
        if (bean instanceof LeaveSsBean) {
            LeaveSsBean leaveBean = (LeaveSsBean) bean;
            // 显示请假类型
            RecordViewHolder.getLeaveType(holder).setText(leaveBean.getLeaveType());
            RecordViewHolder.getLeaveType(holder)
                    .setTextColor(ColorPalette.getColor(leaveBean.getLeaveType()));
        } else {
            // The text is blanked for other records, because recycled rows would otherwise keep a
            // previous leave type.
            RecordViewHolder.getLeaveType(holder).setText("");
        }
        // The whole record is tagged on every row, so WebAppLinkClickListener can open its link
        // even where no leave type is shown.
        RecordViewHolder.getLeaveType(holder).setTag(bean);
        RecordViewHolder.getLeaveType(holder).setOnClickListener(linkClickListener);
    }

    @NonNull
    @Override
    public RecordAdapter.RecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching takes layout params from the parent and
        // lets RecyclerView add the row itself.
        return new RecordViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_specific_daily_statistics,
                        parent, false));
    }

    /**
     * Looks up the four row views once, when the holder is created, so binding only sets their
     * contents; the time view's id comes from a separate resource package.
     */
    static class RecordViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView avatar;
        public TextView name;
        public TextView time;
        public TextView leaveType;

        public RecordViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            name = itemView.findViewById(R.id.name);
            time = itemView.findViewById(com.fanzhou.R.id.time);
            leaveType = itemView.findViewById(R.id.leave_type);
        }

        public static RoundedImageView getAvatar(RecordViewHolder holder) {
            return holder.avatar;
        }

        public static TextView getName(RecordViewHolder holder) {
            return holder.name;
        }

        public static TextView getTime(RecordViewHolder holder) {
            return holder.time;
        }

        public static TextView getLeaveType(RecordViewHolder holder) {
            return holder.leaveType;
        }
    }
}
