/*
 * Lists people with a monthly count of one statistic type, chosen by the params' type; types 4, 2
 * and 3 each get their own fixed label around the number. Each row wires three click targets. The
 * avatar gets a new listener holding its bean, the name shares one listener and carries the uid as
 * its tag, and the count shares another listener and carries the bean. openPunchRecord starts
 * WiFiPunchRecordActivity for a bean, and buildParams turns a bean into StatisticsParams; their
 * static wrappers let other classes of the package reach these private methods.
 */
package app.attendance.statistics.ui;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.wifi.WiFiPunchRecordActivity;
import com.elnoren.mobile.wifi.bean.ASBundleParams;
import com.elnoren.mobile.wifi.bean.StatisticsParams;
import com.elnoren.mobile.wifi.bean.UserCountBean;
import com.elnoren.study.account.AccountManager;
import com.makeramen.roundedimageview.RoundedImageView;

import app.base.util.ImageLoader;

import java.util.List;

public class MonthlyUserCountAdapter extends RecyclerView.Adapter<MonthlyUserCountAdapter.ItemHolder> {

    public Context context;
    public List<UserCountBean> userCounts;
    /**
     * Shared by every row: its type picks the count label, and its time and org id are copied into
     * the parameters built for a row.
     */
    public StatisticsParams params;

    public View.OnClickListener nameClickListener = new TagClickListener(this);

    public View.OnClickListener countClickListener = new UserCountItemClickListener(this);

    static class ItemHolder extends RecyclerView.ViewHolder {

        public RoundedImageView avatar;
        public TextView nameView;
        public TextView countView;

        public ItemHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            nameView = itemView.findViewById(R.id.name);
            countView = itemView.findViewById(R.id.count);
        }
    }

    public MonthlyUserCountAdapter(Context context, List<UserCountBean> userCounts,
            StatisticsParams params) {
        this.context = context;
        this.userCounts = userCounts;
        this.params = params;
    }

    // Accessors used by the click listeners of this package
    public static Context getContext(MonthlyUserCountAdapter adapter) {
        return adapter.context;
    }

    public static StatisticsParams getParams(MonthlyUserCountAdapter adapter) {
        return adapter.params;
    }

    @Override
    public int getItemCount() {
        return userCounts == null ? 0 : userCounts.size();
    }

    public static void openPunchRecord(MonthlyUserCountAdapter adapter, UserCountBean bean) {
        adapter.openPunchRecord(bean);
    }

    public static StatisticsParams buildParams(MonthlyUserCountAdapter adapter, UserCountBean bean) {
        return adapter.buildParams(bean);
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_monthly_user_count, viewGroup, false);
        return new ItemHolder(itemView);
    }

    private void openPunchRecord(UserCountBean bean) {
        Intent intent = new Intent(context, WiFiPunchRecordActivity.class);
        ASBundleParams params = new ASBundleParams();
        params.setUid(bean.getUid());
        params.setName(bean.getUname());
        // The account fid is a string; a non-numeric value makes Integer.parseInt throw
        // NumberFormatException before any activity starts.
        params.setFid(Integer.parseInt(AccountManager.getInstance().getAccount().getFid()));
        // this.params is the adapter's StatisticsParams, while the unqualified params in this
        // method is the bundle being built.
        params.setDate(this.params.getTime());
        intent.putExtra("params", params);
        context.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder itemHolder, int i) {
        UserCountBean bean = userCounts.get(i);
        ImageLoader.load(context, "http://photo.example/p/" + bean.getUid() + "_50",
                itemHolder.avatar, R.drawable.ic_default_image);
        // A new listener is created on each bind and holds the bean, so a recycled avatar acts for
        // its current row.
        itemHolder.avatar.setOnClickListener(new UserCountCallClickListener(this, bean));
        itemHolder.nameView.setText(bean.getUname());
        // nameClickListener is one object for all rows, so this uid tag is the only per-row data
        // on the name view.
        itemHolder.nameView.setTag(bean.getUid());
        itemHolder.nameView.setOnClickListener(nameClickListener);
        // Only types 4, 2 and 3 set the count text, each as a fixed prefix, the number and a fixed
        // suffix.
        if (params.getType() == 4) {
            itemHolder.countView.setText("出勤" + bean.getNumber() + "次");
        } else {
            if (params.getType() == 2) {
                itemHolder.countView.setText("外出" + bean.getNumber() + "次");
            } else if (params.getType() == 3) {
                itemHolder.countView.setText("加班" + bean.getNumber() + "次");
            }
        }
        // Unlike the name view, the count view carries the whole bean for the shared
        // countClickListener.
        itemHolder.countView.setTag(bean);
        itemHolder.countView.setOnClickListener(countClickListener);
    }

    private StatisticsParams buildParams(UserCountBean bean) {
        StatisticsParams statParams = new StatisticsParams();
        // Only types 2 and 3 get a title; for other types the title keeps whatever value a new
        // StatisticsParams starts with.
        if (params.getType() == 2) {
            statParams.setTitle(context.getResources().getString(R.string.out_individual));
        } else if (params.getType() == 3) {
            statParams.setTitle(context.getResources().getString(R.string.over_time_individual));
        }
        // Time, org id and type come from the adapter's params; name, uid, duration and number
        // come from the row's bean.
        statParams.setTime(params.getTime());
        statParams.setOrgId(params.getOrgId());
        statParams.setType(params.getType());
        statParams.setName(bean.getUname());
        statParams.setUid(bean.getUid());
        statParams.setDuration(bean.getDuration());
        statParams.setNumber(bean.getNumber());
        return statParams;
    }
}
