package com.elnoren.mobile.group.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.EditText;

import app.ApiUrls;
import app.base.util.ToastUtils;
import com.elnoren.mobile.R;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.to.TData;
import com.google.gson.reflect.TypeToken;

import java.util.concurrent.Executors;

/**
 * Reports a topic or a reply (args: puid, type, sourceId) with the reason the user writes; the
 * group service keeps the report.
 */
public class GroupReportActivity extends AppCompatActivity {
    private Bundle args;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_report);
        args = getIntent().getBundleExtra("args");
        findViewById(R.id.btnLeft).setOnClickListener(v -> finish());
        findViewById(R.id.btnSend).setOnClickListener(v -> report());
    }

    private void report() {
        String reason = ((EditText) findViewById(R.id.etReason)).getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.show(this, getString(R.string.report_reason_empty));
            return;
        }
        String url = ApiUrls.getReportUrl(args.getString("puid"), args.getString("type"), args.getLong("sourceId"), reason);
        Executors.newSingleThreadExecutor().execute(() -> {
            TData<Object> result = DepDataLoader.fetch(url, new TypeToken<TData<Object>>() {
            }.getType(), true);
            runOnUiThread(() -> {
                if (result.getResult() == 1) {
                    ToastUtils.show(this, getString(R.string.report_sent));
                    finish();
                } else {
                    ToastUtils.show(this, result.getErrorMsg());
                }
            });
        });
    }
}
