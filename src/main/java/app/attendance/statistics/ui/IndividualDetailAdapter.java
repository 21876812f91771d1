/*
 * Shows LeaveSsBean, OutSsBean and OvertimeSsBean records as list rows, each with its reason and
 * its start-to-end time. The record's subtype picks the label texts. Only leave rows show a type,
 * coloured through ColorPalette so that one type keeps one colour across rows. Each row carries
 * its record as the view tag, and one shared WebAppClickListener reads that tag to open the
 * record's link.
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
import com.elnoren.mobile.wifi.bean.OutSsBean;
import com.elnoren.mobile.wifi.bean.OvertimeSsBean;
import app.attendance.util.DateUtil;

import java.util.List;

public class IndividualDetailAdapter extends RecyclerView.Adapter<IndividualDetailAdapter.ItemHolder> {

    public Context context;
    public List<BaseStatisticsBean> items;

    /**
     * A single instance serves every row; it finds the clicked record through the tag set in
     * onBindViewHolder, not by position.
     */
    public View.OnClickListener clickListener = new WebAppClickListener(this);

    static class ItemHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public TextView leaveType;
        public TextView reasonFlag;
        public TextView reason;
        public TextView timeFlag;
        public TextView time;

        public ItemHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            leaveType = itemView.findViewById(R.id.leave_type);
            reasonFlag = itemView.findViewById(R.id.reason_flag);
            reason = itemView.findViewById(R.id.reason);
            timeFlag = itemView.findViewById(R.id.time_flag);
            time = itemView.findViewById(com.fanzhou.R.id.time);
        }
    }

    public IndividualDetailAdapter(Context context, List<BaseStatisticsBean> items) {
        this.context = context;
        this.items = items;
    }

    // Accessor used by the click listener of this package
    public static Context getContext(IndividualDetailAdapter adapter) {
        return adapter.context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never asks onBindViewHolder for a row of a
        // null list.
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_individual_detail, viewGroup, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder itemHolder, int i) {
        // Out and overtime rows hide the type view because a recycled holder may still show one
        // from an earlier leave row.
        BaseStatisticsBean bean = items.get(i);
        if (bean instanceof LeaveSsBean) {
            LeaveSsBean leaveBean = (LeaveSsBean) bean;
            itemHolder.leaveType.setText(leaveBean.getLeaveType());
            // getColor assigns a colour the first time a leave type is seen, so colours follow the
            // order in which types are first bound.
            itemHolder.leaveType.setTextColor(ColorPalette.getColor(leaveBean.getLeaveType()));
            itemHolder.leaveType.setVisibility(View.VISIBLE);
            itemHolder.reasonFlag.setText(R.string.wf_leave_reason);
            itemHolder.timeFlag.setText(R.string.wf_leave_time);
        } else {
            if (bean instanceof OutSsBean) {
                itemHolder.leaveType.setVisibility(View.GONE);
                itemHolder.reasonFlag.setText(R.string.wf_out_reason);
                itemHolder.timeFlag.setText(R.string.wf_out_time);
            } else {
                if (bean instanceof OvertimeSsBean) {
                    itemHolder.leaveType.setVisibility(View.GONE);
                    itemHolder.reasonFlag.setText(R.string.wf_overtime_reason);
                    itemHolder.timeFlag.setText(R.string.wf_overtime_time);
                }
            }
        }
        itemHolder.reason.setText(bean.getCause());
        // Start and end are each formatted as year-month-day hour:minute and joined with a fixed
        // separator.
        itemHolder.time.setText(DateUtil.format(bean.getSdate(), "yyyy-MM-dd HH:mm") + " 至 " + DateUtil.format(bean.getEdate(), "yyyy-MM-dd HH:mm"));
        // The tag must be the bean itself, because WebAppClickListener casts it back to
        // BaseStatisticsBean.
        itemHolder.itemView.setTag(bean);
        itemHolder.itemView.setOnClickListener(clickListener);
    }
}
