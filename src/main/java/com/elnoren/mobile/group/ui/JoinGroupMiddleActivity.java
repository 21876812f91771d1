/*
 * Loads one group's info for the current account with a DataLoader, then labels the join button
 * from the group's state. Members enter the topic list, groups with isCheck 1 get an application
 * dialog, and other groups are joined directly through a second loader. Both requests go through
 * load(), keyed by loader id, and a successful join reloads the group so the labels update. The
 * content fragment receives the activity's own extras.
 */
package com.elnoren.mobile.group.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import app.ApiUrls;
import app.base.util.ToastUtils;
import app.group.listener.JoinGroupFragment;
import app.group.listener.JoinGroupLoadListener;
import app.group.listener.JoinRequestCallback;
import app.group.listeners.GroupTopicFragment;
import app.main.mobile.circle.ApplyJoinDialog;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

/**
 * The way into a group the user is not in yet (extra "groupId"): the group as the group service
 * shows it to the user (JoinGroupFragment), with "加入" (an application with a reason for a group
 * that checks its applicants) or, for a member, "进入小组", which opens the group's topics.
 */
public class JoinGroupMiddleActivity extends AppCompatActivity {
    /**
     * The two loader ids tell onLoadFinished which request finished.
     */
    public static final int LOADER_GROUP = 65329;
    public static final int LOADER_JOIN = 65330;

    private String groupId;
    /**
     * Stays null until the first successful load; the join button gets its click listener only in
     * showGroup, so join() never runs without a group.
     */
    private Group group;
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_group_middle);
        groupId = getIntent().getStringExtra("groupId");
        loadingView = findViewById(R.id.viewLoading);
        findViewById(R.id.btnLeft).setOnClickListener(v -> finish());
        // commitNow attaches the fragment synchronously, before the first load starts.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flContent, JoinGroupFragment.newInstance(getIntent().getExtras())).commitNow();
        load(LOADER_GROUP, ApiUrls.getGroupInfoUrl(groupId, "", AccountManager.getInstance().getAccount().getPuid(), 256));
    }

    public static Context getContext(JoinGroupMiddleActivity activity) {
        return activity;
    }

    /** The group's state is loaded again and shown. */
    public static void refreshJoinState(JoinGroupMiddleActivity activity) {
        // Builds the same request as onCreate, so the screen simply reloads the group.
        activity.load(LOADER_GROUP, ApiUrls.getGroupInfoUrl(activity.groupId, "",
                AccountManager.getInstance().getAccount().getPuid(), 256));
    }

    private void join() {
        // status_join 1 means the user is already a member: the topics open and this screen
        // closes.
        if (group.getStatus_join() == 1) {
            GroupTopicFragment.open(this, group);
            finish();
        } else if (group.getIsCheck() == 1) {
            Bundle args = new Bundle();
            args.putParcelable("group", group);
            ApplyJoinDialog dialog = ApplyJoinDialog.newInstance(args);
            dialog.setApplyJoinCallback(new JoinRequestCallback(this));
            dialog.show(getSupportFragmentManager(), "tag");
        } else {
            // Any other group is joined with a direct request, which lands in the LOADER_JOIN
            // branch below.
            load(LOADER_JOIN, ApiUrls.getJoinGroupUrl(AccountManager.getInstance().getAccount().getPuid(), groupId));
        }
    }

    /**
     * restartLoader discards any earlier loader with the same id, so each call makes a fresh
     * request with the URL under "apiUrl".
     */
    private void load(int id, String url) {
        Bundle args = new Bundle();
        args.putString("apiUrl", url);
        // The loading view stays up until onLoadFinished hides it.
        loadingView.setVisibility(View.VISIBLE);
        getSupportLoaderManager().restartLoader(id, args, new LoaderManager.LoaderCallbacks<Result>() {
            @Override
            public Loader<Result> onCreateLoader(int loaderId, Bundle bundle) {
                DataLoader loader = new DataLoader(JoinGroupMiddleActivity.this, bundle);
                loader.setOnCompleteListener(new JoinGroupLoadListener(JoinGroupMiddleActivity.this));
                return loader;
            }

            @Override
            public void onLoadFinished(Loader<Result> loader, Result result) {
                // Destroying the loader once its result arrives keeps a cached result from being
                // delivered again later.
                getSupportLoaderManager().destroyLoader(loader.getId());
                loadingView.setVisibility(View.GONE);
                if (loader.getId() == LOADER_GROUP) {
                    // Only status 1 with data counts as success; otherwise the server's message is
                    // shown and the old state stays.
                    if (result.getStatus() == 1 && result.getData() != null) {
                        showGroup((Group) result.getData());
                    } else {
                        ToastUtils.show(JoinGroupMiddleActivity.this, result.getMessage());
                    }
                } else {
                    // The join result's message is shown either way; only status 1 reloads the
                    // group.
                    ToastUtils.show(JoinGroupMiddleActivity.this, result.getMessage());
                    if (result.getStatus() == 1) {
                        refreshJoinState(JoinGroupMiddleActivity.this);
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<Result> loader) {
            }
        });
    }

    /**
     * Fills the labels from the loaded group and wires the join button; it runs again on each
     * reload.
     */
    private void showGroup(Group loaded) {
        group = loaded;
        ((TextView) findViewById(R.id.tvGroupName)).setText(group.getName());
        ((TextView) findViewById(R.id.tvGroupCount)).setText(getString(R.string.group_member_count, group.getUsercount()));
        // Texts are chosen in order: member gives joined tip and "enter", otherwise isCheck 1
        // gives check tip and "apply", otherwise join tip and "join".
        boolean member = group.getStatus_join() == 1;
        ((TextView) findViewById(R.id.tvJoinState)).setText(member ? R.string.group_joined_tip
                : group.getIsCheck() == 1 ? R.string.group_check_tip : R.string.group_join_tip);
        findViewById(R.id.btnJoin).setOnClickListener(v -> join());
        ((TextView) findViewById(R.id.btnJoin)).setText(member ? R.string.group_enter
                : group.getIsCheck() == 1 ? R.string.group_apply : R.string.group_join);
    }
}
