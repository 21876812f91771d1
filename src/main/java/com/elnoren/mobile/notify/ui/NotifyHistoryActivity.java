/*
 * Shows the current account's stored push history from a local database and lets the user open or
 * delete each entry. onCreate builds the adapter on the histories list and registers this activity
 * as its ItemListener. It then calls loadHistories, which refills that list for the account's uid.
 * The adapter's callbacks come back to onItemClick and onActionClick. The database helper opened
 * in onCreate is closed in onDestroy.
 */
package com.elnoren.mobile.notify.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.messagecenter.MessageProfile;
import com.elnoren.mobile.notify.NotifyHistory;
import com.elnoren.mobile.notify.NotifyHistoryAdapter;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

import a.f.n.base.BaseProtectionActivity;
import app.common.json.GsonHolder;
import app.base.util.ToastUtils;
import app.notice.db.NotifyHistoryDbHelper;
import app.push.notify.ToolsHost;

/**
 * The pushed messages the signed-in user was shown, newest first: a row opens its notice, its
 * delete button drops it from the history.
 */
public class NotifyHistoryActivity extends BaseProtectionActivity implements NotifyHistoryAdapter.ItemListener {

    /**
     * The one list the adapter was built on. It is refilled in place (clear, then addAll) and
     * never replaced, so the adapter keeps seeing the current rows.
     */
    private final List<NotifyHistory> histories = new ArrayList<>();
    private NotifyHistoryDbHelper dbHelper;
    private NotifyHistoryAdapter adapter;
    private View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_history);
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyView = findViewById(R.id.tv_empty);
        dbHelper = new NotifyHistoryDbHelper(this);
        adapter = new NotifyHistoryAdapter(this, histories);
        adapter.setItemListener(this);
        ((ListView) findViewById(R.id.lv_history)).setAdapter(adapter);
        loadHistories();
    }

    private void loadHistories() {
        histories.clear();
        // Reads the uid of the current account each time, so the account must be available
        // whenever the list loads.
        histories.addAll(dbHelper.getHistories(AccountManager.getInstance().getAccount().getUid()));
        adapter.notifyDataSetChanged();
        // The empty text is visible exactly when the reload brought no rows.
        emptyView.setVisibility(histories.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(NotifyHistory history) {
        // The stored JSON is parsed back into a MessageProfile. When ToolsHost returns no intent,
        // a toast takes the place of navigation.
        Intent intent = ToolsHost.getNoticeIntent(this, GsonHolder.get().fromJson(history.getJson(), MessageProfile.class));
        if (intent == null) {
            ToastUtils.show(this, R.string.notify_history_no_notice);
            return;
        }
        startActivity(intent);
    }

    @Override
    public void onActionClick(NotifyHistory history) {
        // After each delete the whole list is reloaded from the database instead of removing one
        // item, so the rows and the empty view match what is stored.
        dbHelper.delete(history);
        loadHistories();
    }

    @Override
    public void onDestroy() {
        // The helper is closed before the base teardown runs.
        dbHelper.close();
        super.onDestroy();
    }
}
