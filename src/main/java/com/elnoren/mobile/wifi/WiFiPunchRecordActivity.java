/*
 * Shows a month of punch records for one person in a list that loads once. A loading view shows
 * until the response arrives, and an empty text shows if nothing is listed. The person and month
 * come from the params extra, or without it from the signed-in account and the current time; the
 * records URL is built from them.
 */
package com.elnoren.mobile.wifi;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import a.f.n.base.BaseProtectionActivity;
import app.attendance.data.PunchRepository;
import app.attendance.statistics.ui.PunchRecordAdapter;
import app.attendance.util.DateUtil;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.wifi.bean.ASBundleParams;
import com.elnoren.mobile.wifi.bean.PunchRecord;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One person's punch records of a month; opened with the extra "params" (uid, name, fid, date),
 * or without it for the signed-in user's own.
 */
public class WiFiPunchRecordActivity extends BaseProtectionActivity {

    private final List<PunchRecord> records = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specific_statistics);
        ASBundleParams params = getIntent().getParcelableExtra("params");
        if (params == null) {
            // opened from the punch screen: the signed-in user's records of this month
            Account account = AccountManager.getInstance().getAccount();
            // The account's puid and fid are parsed as integers, so both must be numeric strings
            // or onCreate throws.
            params = new ASBundleParams().setUid(Integer.parseInt(account.getPuid())).setName(account.getName())
                    .setFid(Integer.parseInt(account.getFid())).setDate(System.currentTimeMillis());
        }
        CToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.getTitleView().setText(params.getName());
        toolbar.setOnActionClickListener((bar, view) -> {
            if (view == bar.getLeftAction()) {
                finish();
            }
        });
        // Pull-to-refresh is turned off because the list is filled only once.
        findViewById(R.id.swipeRefreshLayout).setEnabled(false);
        TextView emptyView = findViewById(R.id.emptyTv);
        View loadingView = findViewById(R.id.loadingView);
        SwipeRecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        PunchRecordAdapter adapter = new PunchRecordAdapter(records);
        recyclerView.setAdapter(adapter);
        loadingView.setVisibility(View.VISIBLE);
        String url = "http://support.office.example/office/punch/records?fid=" + params.getFid()
                + "&uid=" + params.getUid() + "&month=" + DateUtil.format(params.getDate(), "yyyy-MM");
        PunchRepository.getInstance().loadPunchRecords(url).observe(this, resource -> {
            if (resource == null || resource.isLoading()) {
                return;
            }
            // The loading view goes away for any finished result, success or not.
            loadingView.setVisibility(View.GONE);
            if (resource.isSuccess() && resource.data != null && resource.data.isSuccess()
                    && resource.data.getData().getList() != null) {
                // Records are appended and never cleared, which is enough for the single load.
                records.addAll(resource.data.getData().getList());
                adapter.notifyDataSetChanged();
            }
            if (records.isEmpty()) {
                // The text depends only on the transport result. A request that arrived but was
                // flagged unsuccessful by the server, or that had no list, shows the no-data text.
                // A failed request shows the load-failed text.
                emptyView.setText(resource.isSuccess() ? R.string.wf_no_data : R.string.wf_load_failed);
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }
}
