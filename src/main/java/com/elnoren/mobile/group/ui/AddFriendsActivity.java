/*
 * Loads the user's contacts on a background thread into a multiple-choice list. When the confirm
 * button is pressed, it joins the puids of the ticked rows with commas and sends them in one
 * request built from the user's puid and the group's id. Both background threads hand their
 * results back through the main-thread handler, so the contacts list is only changed on the main
 * thread. The reply's result code goes to FinishAfterRunnable and its message to a toast;
 * hideLoading is public so code outside the class can hide the spinner again.
 */
package com.elnoren.mobile.group.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.ApiUrls;
import app.base.util.NetworkUtils2;
import app.base.util.ToastUtils;
import app.group.listener.FinishAfterRunnable;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ui.ContactPersonSearchActivity;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds the user's contacts to a group (extra "group"): the contacts, ticked, go to the group
 * service with "确定"; the screen then closes, telling its opener (the group's members) when they
 * were added.
 */
public class AddFriendsActivity extends AppCompatActivity {
    /**
     * Backs the adapter directly: it is cleared and refilled in place and never replaced, so the
     * adapter always shows this same list.
     */
    private final List<ContactPersonInfo> contacts = new ArrayList<>();
    /**
     * Bound to the main looper, so work posted from the loading and sending threads runs where
     * views and the adapter may be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ArrayAdapter<ContactPersonInfo> adapter;
    private ListView list;
    private View loadingView;
    private Group group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friends);
        group = getIntent().getParcelableExtra("group");
        loadingView = findViewById(R.id.pbAddFriends);
        list = findViewById(R.id.lvFriends);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, contacts);
        list.setAdapter(adapter);
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
        findViewById(R.id.btnAddFriendsOk).setOnClickListener(v -> addChecked());
        loadContacts();
    }

    private void loadContacts() {
        new Thread(() -> {
            List<ContactPersonInfo> result = ContactPersonSearchActivity.fetchContacts();
            handler.post(() -> {
                // Clearing first makes a second load replace the rows instead of appending
                // duplicates.
                contacts.clear();
                contacts.addAll(result);
                adapter.notifyDataSetChanged();
            });
        }).start();
    }

    private void addChecked() {
        StringBuilder puids = new StringBuilder();
        SparseBooleanArray checked = list.getCheckedItemPositions();
        // ListView positions equal indexes in contacts because no header view is added; e.g. rows
        // 0 and 2 ticked, with puids 11 and 33, give "11,33".
        for (int i = 0; i < contacts.size(); i++) {
            if (checked.get(i)) {
                // The comma is written only before the second and later puids, so the string never
                // starts with a separator.
                puids.append(puids.length() == 0 ? "" : ",").append(contacts.get(i).getPuid());
            }
        }
        // With nothing ticked no request is made and the spinner stays hidden.
        if (puids.length() == 0) {
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        String url = ApiUrls.getAddGroupMembersUrl(AccountManager.getInstance().getAccount().getPuid(), group.getId(), puids.toString());
        new Thread(() -> {
            JsonObject reply = NetworkUtils2.getJson(url);
            // A null reply, from a failed request, counts as result 0.
            int result = reply == null ? 0 : reply.get("result").getAsInt();
            // The message is picked in order: "msg", then "errorMsg", then the app's own failure
            // text.
            String message = reply != null && reply.has("msg") ? reply.get("msg").getAsString()
                    : reply != null && reply.has("errorMsg") ? reply.get("errorMsg").getAsString() : getString(R.string.add_friends_failed);
            handler.post(() -> ToastUtils.show(this, message));
            // Posted after the toast on the same handler, so the toast is queued first.
            handler.post(new FinishAfterRunnable(this, result));
        }).start();
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }
}
