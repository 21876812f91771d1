/*
 * Shows a list of unit accounts in a RecyclerView. Each row shows the unit name, then the account
 * name after a label from resources, which is hidden when empty, plus a divider line hidden on the
 * first row. The holder finds its three views once when it is created, and binding reads them
 * through static getters.
 */
package app.login.account;

import app.common.util.StringUtils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.login.personalInfo.UnitItem;

import java.util.List;

/**
 * 单位账号适配器
 */
public class UnitAccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null, which getItemCount reports as an empty list.
     */
    public List<UnitItem> unitList;
    /**
     * Used for inflating rows and reading the label string.
     */
    public Context context;

    public UnitAccountAdapter(Context context, List<UnitItem> unitList){
        this.context=context;
        this.unitList=unitList;
    }

    @Override
    public int getItemCount() {
        // Null-safe, so onBindViewHolder is only called when the list exists.
        return unitList == null ? 0 : unitList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates this holder type for every view type.
        UnitViewHolder viewHolder = (UnitViewHolder) holder;
        UnitItem item = unitList.get(position);
        UnitViewHolder.getUnitNameView(viewHolder).setText(item.getUnitname());
        // The label is looked up on every bind.
        String unitId = context.getResources().getString(R.string.persioninfo_OrganizationID_label);
        // Visibility is set in both branches so recycled rows do not keep the previous row's
        // state.
        if (StringUtils.isEmpty(item.getUname())) {
            UnitViewHolder.getAccountIdView(viewHolder).setVisibility(View.GONE);
        } else {
            // The label is joined directly in front of the name with no separator added here.
            UnitViewHolder.getAccountIdView(viewHolder).setText(unitId + item.getUname());
            UnitViewHolder.getAccountIdView(viewHolder).setVisibility(View.VISIBLE);
        }
        // Only the top row hides the divider, so it appears only between rows.
        if (position == 0) {
            UnitViewHolder.getLineView(viewHolder).setVisibility(View.GONE);
        } else {
            UnitViewHolder.getLineView(viewHolder).setVisibility(View.VISIBLE);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, as RecyclerView attaches
        // rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_person_account, parent, false);
        return new UnitViewHolder(view);
    }

    /**
     * Static, so it holds no reference to the adapter.
     */
    static class UnitViewHolder extends RecyclerView.ViewHolder {

        public TextView accountIdView;

        public static TextView getAccountIdView(UnitViewHolder holder) {
            return holder.accountIdView;
        }

        public TextView unitNameView;

        public static TextView getUnitNameView(UnitViewHolder holder) {
            return holder.unitNameView;
        }

        public View lineView;

        public static View getLineView(UnitViewHolder holder) {
            return holder.lineView;
        }

        public UnitViewHolder(View itemView) {
            super(itemView);
            unitNameView = itemView.findViewById(R.id.tvUnitName);
            accountIdView = itemView.findViewById(R.id.tvAccountID);
            // The divider id comes from a different R class than the other two views.
            lineView = itemView.findViewById(com.fanzhou.R.id.line);

        }


    }
}
