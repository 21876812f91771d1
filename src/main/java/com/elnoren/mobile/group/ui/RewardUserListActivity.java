/*
 * Parses the users passed as JSON and asks FlowerManager for all their flowers in one query with
 * comma-joined uids. It shows one row per UserFlower with the matching user's name. The result
 * list and adapter reach UserFlowerLoadCallback through static accessors, and the panel's closed
 * flag lives in this activity's preferences.
 */
package com.elnoren.mobile.group.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.client.mobile.resource.flower.FlowerManager;
import app.group.listener.RewardPanelCloser;
import app.group.listener.UserFlowerLoadCallback;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.PraiseUser;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The flowers of the users given (extra "users": who praised a topic): each user's name and
 * flower count. The panel on top tells what flowers are; once closed it stays closed.
 */
public class RewardUserListActivity extends AppCompatActivity {
    /**
     * The adapter is built on this list, so whoever fills it must call notifyDataSetChanged on
     * getAdapter's result.
     */
    private final ArrayList<UserFlower> flowerList = new ArrayList<>();
    private List<PraiseUser> users;
    private ArrayAdapter<UserFlower> adapter;
    private View rewardPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_user_list);
        users = new Gson().fromJson(getIntent().getStringExtra("users"), new TypeToken<List<PraiseUser>>() {
        }.getType());
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
        rewardPanel = findViewById(R.id.llRewardPanel);
        // The flag is read from getPreferences, a file private to this activity; it defaults to
        // false, so the panel shows until it is closed once.
        rewardPanel.setVisibility(getPreferences(MODE_PRIVATE).getBoolean("panelClosed", false) ? View.GONE : View.VISIBLE);
        findViewById(R.id.tvCloseReward).setOnClickListener(new RewardPanelCloser(this));
        adapter = new ArrayAdapter<UserFlower>(this, android.R.layout.simple_list_item_1, flowerList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // simple_list_item_1 is a single TextView, so the row can be cast and relabelled.
                TextView row = (TextView) super.getView(position, convertView, parent);
                UserFlower flower = getItem(position);
                // A flower with no count shows 0.
                row.setText(getString(R.string.reward_user_flowers, nameOf(flower.getUid()),
                        flower.getCount() == null ? 0 : flower.getCount().getFlowerCount()));
                return row;
            }
        };
        ((ListView) findViewById(R.id.lvRewardUsers)).setAdapter(adapter);
        List<String> uids = new ArrayList<>();
        for (PraiseUser user : users) {
            uids.add(String.valueOf(user.getUid()));
        }
        // Uids 12 and 34 are sent as "12,34", so one request covers every user.
        FlowerManager.getInstance().queryFlowers(this, null, null, TextUtils.join(",", uids), null, new UserFlowerLoadCallback(this));
    }

    /**
     * Linear search over the passed users; with no match the raw uid is shown as the name.
     */
    private String nameOf(String uid) {
        for (PraiseUser user : users) {
            // The comparison uses the uid's string form, since the flower's uid is a String.
            if (String.valueOf(user.getUid()).equals(uid)) {
                return user.getUname();
            }
        }
        return uid;
    }

    public static View getRewardPanel(RewardUserListActivity activity) {
        return activity.rewardPanel;
    }

    public static void hideRewardPanel(RewardUserListActivity activity) {
        // Only the flag is saved here; the panel view itself is reached through getRewardPanel.
        activity.getPreferences(MODE_PRIVATE).edit().putBoolean("panelClosed", true).apply();
    }

    public static List<UserFlower> getFlowerList(RewardUserListActivity activity) {
        return activity.flowerList;
    }

    public static ArrayAdapter<UserFlower> getAdapter(RewardUserListActivity activity) {
        return activity.adapter;
    }
}
