/*
 * RecyclerView adapter that lists monthly attendance categories as rows showing a name and a user
 * count. Each bind stores the row's position as the view's tag. Every row shares a single
 * AdapterClickListener, which reads that tag and reports the position to the optional
 * OnItemClickListener.
 */
package app.attendance.statistics.ui;

import app.common.CollectionUtils;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.wifi.bean.MSAttendanceBean;

import java.util.List;

public class MonthlyStatisticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Caches the name and count TextViews found once in each inflated row.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView nameView, countView;

        public ItemViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.countView = this.rootView.findViewById(R.id.typeCountTv);
            this.nameView = this.rootView.findViewById(R.id.typeNameTv);
        }
    }

    /**
     * Kept by reference; null or empty gives zero items.
     */
    public List<MSAttendanceBean> beans;
    /**
     * May stay null; AdapterClickListener then ignores clicks.
     */
    public OnItemClickListener listener;

    /**
     * One instance serves every row, which is why the position travels in the view tag rather than
     * in the listener.
     */
    public View.OnClickListener itemClickListener = new AdapterClickListener(this);

    public MonthlyStatisticsAdapter(List<MSAttendanceBean> beans) {
        this.beans = beans;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the row gets the RecyclerView's
        // layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_monthly_statistics_adapter, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).rootView.setTag(position);
            // With a null or empty list getItemCount is 0, so rows are bound only when there is
            // data.
            if (!CollectionUtils.isEmpty(beans)) {
                MSAttendanceBean bean = beans.get(position);
                ((ItemViewHolder) holder).nameView.setText(bean.getName());
                ((ItemViewHolder) holder).countView.setText(String.valueOf(bean.getUserCount()));
            }
            ((ItemViewHolder) holder).rootView.setOnClickListener(itemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(beans) ? 0 : beans.size();
    }

    /**
     * Can be replaced at any time, because the shared click listener reads this field on each
     * click.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
