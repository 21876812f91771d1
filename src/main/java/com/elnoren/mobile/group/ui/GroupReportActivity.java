/*
 * Sends a report on a topic or a reply to the group service. The reason must not be empty, and
 * pictures picked in AlbumActivity collect in images, shown in a horizontal ReportImageAdapter.
 * report() builds the url from the args' puid, type and sourceId plus the reason. On a ThreadPools
 * executor it then fetches that url with DepDataLoader when there are no pictures, or posts the
 * pictures as a multipart body. The TData reply is handled on the UI thread: a result of 1 shows a
 * toast and closes the screen, and anything else shows the reply's errorMsg.
 */
package com.elnoren.mobile.group.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;

import app.ApiUrls;
import app.base.util.NetworkUtils2;
import app.base.util.ToastUtils;
import app.common.json.GsonHolder;
import app.group.listener.GroupReportListener;
import app.group.listener.ReportImageAdapter;
import app.group.listener.ScrollToLastRunnable;
import com.elnoren.mobile.R;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.to.TData;
import com.google.gson.reflect.TypeToken;

import org.apache.http.entity.mime.MultipartEntityBuilder;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import app.main.mobile.common.ThreadPools;

/**
 * Reports a topic or a reply (args: puid, type, sourceId) with the reason the user writes and the
 * pictures added from the album (GroupReportListener); the group service keeps the report.
 */
public class GroupReportActivity extends AppCompatActivity {
    /**
     * Matched in onActivityResult, so that only album picks add pictures.
     */
    private static final int REQUEST_ALBUM = 1;
    /**
     * Only result and errorMsg are read from the reply, so its data type stays Object.
     */
    private static final Type RESULT_TYPE = new TypeToken<TData<Object>>() {
    }.getType();

    private Bundle args;
    /**
     * Holds picture file paths in the order they were picked; the adapter shows this same list.
     */
    private final List<String> images = new ArrayList<>();
    private RecyclerView recyclerView;
    private ReportImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_report);
        args = getIntent().getBundleExtra("args");
        findViewById(R.id.btnLeft).setOnClickListener(v -> finish());
        findViewById(R.id.btnSend).setOnClickListener(v -> report());
        recyclerView = findViewById(R.id.rvImages);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter gets this list itself, so every change to images must be followed by
        // notifyDataSetChanged.
        adapter = new ReportImageAdapter(images, new GroupReportListener(this));
        recyclerView.setAdapter(adapter);
    }

    public static RecyclerView getRecyclerView(GroupReportActivity activity) {
        return activity.recyclerView;
    }

    public static ReportImageAdapter getAdapter(GroupReportActivity activity) {
        return activity.adapter;
    }

    /** A picture from the album joins the report. */
    public static void addImage(GroupReportActivity activity) {
        activity.startActivityForResult(new Intent(activity, AlbumActivity.class), REQUEST_ALBUM);
    }

    public static void deleteImage(GroupReportActivity activity, int position) {
        // The picture is removed by index, then every row is redrawn.
        activity.images.remove(position);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful album result that carries a cutImagePath adds a picture; a cancel or a
        // result without a path changes nothing.
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null && data.getStringExtra("cutImagePath") != null) {
            images.add(data.getStringExtra("cutImagePath"));
            adapter.notifyDataSetChanged();
            // The scroll is posted to the list's queue, so it runs after this method returns.
            recyclerView.post(new ScrollToLastRunnable(this));
        }
    }

    private void report() {
        String reason = ((EditText) findViewById(R.id.etReason)).getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.show(this, getString(R.string.report_reason_empty));
            return;
        }
        String url = ApiUrls.getReportUrl(args.getString("puid"), args.getString("type"), args.getLong("sourceId"), reason);
        // A copy of the list, so pictures added or deleted on the UI thread while the upload runs
        // do not change what is sent.
        List<String> sent = new ArrayList<>(images);
        ThreadPools.getExecutor().execute(() -> {
            TData<Object> result;
            if (sent.isEmpty()) {
                result = DepDataLoader.fetch(url, RESULT_TYPE, true);
            } else {
                MultipartEntityBuilder entity = MultipartEntityBuilder.create();
                for (int i = 0; i < sent.size(); i++) {
                    // Parts are named by position: the first picture is "image0", the second
                    // "image1", and so on.
                    entity.addBinaryBody("image" + i, new File(sent.get(i)));
                }
                String answer = NetworkUtils2.post(url, entity.build());
                // A null answer is replaced by a failure JSON with result 0 and an error message,
                // so result holds a TData in this branch.
                result = GsonHolder.get().fromJson(answer == null ? "{\"result\":0,\"errorMsg\":\"网络异常，请稍后再试\"}" : answer, RESULT_TYPE);
            }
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
