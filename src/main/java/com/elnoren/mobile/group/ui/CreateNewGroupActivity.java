/*
 * Checks the trimmed name, builds a create request from the user's puid, the name and the
 * "folderid" extra, and fetches it on a background thread, posting the reply to onCreated on the
 * main thread. The creating flag blocks a second request while one is out, and it is cleared
 * whatever the reply. On success the reply's data becomes a Group, the group list is asked to
 * refresh, the profile editor starts with the group, and this screen closes.
 */
package com.elnoren.mobile.group.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import app.ApiUrls;
import app.base.util.NetworkUtils2;
import app.base.util.ToastUtils;
import app.common.json.GsonHolder;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.study.account.AccountManager;
import com.google.gson.JsonObject;

/**
 * Creates a group (extra "folderid") with the name typed. The new group joins the user's groups
 * and its profile opens, where its avatar is set.
 */
public class CreateNewGroupActivity extends AppCompatActivity {
    private EditText nameView;
    /**
     * True only between sending a request and handling its reply.
     */
    private boolean creating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_group);
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
        nameView = findViewById(R.id.etGroupName);
        findViewById(R.id.btnCreate).setOnClickListener(v -> create());
    }

    private void create() {
        String name = nameView.getText().toString().trim();
        // Blank or whitespace-only names are rejected before the busy check, so they always get
        // the toast.
        if (name.isEmpty()) {
            ToastUtils.show(this, getString(R.string.group_create_name_empty));
            return;
        }
        if (creating) {
            return;
        }
        creating = true;
        String url = ApiUrls.getCreateGroupUrl(AccountManager.getInstance().getAccount().getPuid(), name,
                getIntent().getStringExtra("folderid"));
        // Main-thread handler, so onCreated runs where views may be touched.
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            JsonObject answer = NetworkUtils2.getJson(url);
            handler.post(() -> onCreated(answer));
        }).start();
    }

    private void onCreated(JsonObject reply) {
        // Cleared before anything else, so a failed create can be tried again.
        creating = false;
        if (reply == null || reply.get("result").getAsInt() != 1) {
            // The server's "errorMsg" when present, else the app's own failure text; a null reply
            // means the request failed.
            ToastUtils.show(this, reply != null && reply.has("errorMsg") ? reply.get("errorMsg").getAsString()
                    : getString(R.string.group_create_failed));
            return;
        }
        Group group = GsonHolder.get().fromJson(reply.get("data"), Group.class);
        ToastUtils.show(this, reply.get("msg").getAsString());
        GroupManager.getInstance(this).loadGroups(this, GroupManager.LoadMode.REFRESH);
        Intent intent = new Intent(this, GroupProfileEditorActivity.class);
        intent.putExtra("group", group);
        startActivity(intent);
        // Closed after starting the editor, so backing out of the editor does not return here.
        finish();
    }
}
