/*
 * Hosts one OnlineGroupsFragment in a container made in code and passes it the "keyword" extra.
 * The fragment fetches matching groups on a background thread, parses the JSON reply, and posts
 * the outcome to the main thread. There it replaces the list, updates the footer and the empty
 * view, and refreshes the adapter. The join and dismiss callbacks change a group in place or
 * remove it.
 */
package com.elnoren.mobile.resource.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import app.ApiUrls;
import app.base.util.NetworkUtils2;
import app.common.json.GsonHolder;
import app.group.ui.listener.GroupListAdapter2;
import app.group.ui.listener.GroupManageFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.study.account.AccountManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The search of open groups (extra "keyword"), as the home search's market header opens it: the
 * groups whose names hold the keyword, each to join (or apply to), quit or dismiss
 * (GroupManageFragment).
 */
public class GroupOnLineSearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // A fragment transaction needs a container id, so the code-built FrameLayout is given one.
        container.setId(android.R.id.primary);
        setContentView(container);
        // After recreation the fragment manager restores the fragment itself; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("keyword", getIntent().getStringExtra("keyword"));
            OnlineGroupsFragment groups = new OnlineGroupsFragment();
            groups.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(android.R.id.primary, groups).commit();
        }
    }

    /** The groups found, in one page. */
    public static class OnlineGroupsFragment extends GroupManageFragment {
        /**
         * Shared with the adapter; it is changed only on the main thread, in the posted result and
         * the callbacks.
         */
        public final List<Group> groups = new ArrayList<>();
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void onPrepareAdapter() {
            adapter = new GroupListAdapter2(this, groups);
            titleText.setText(getString(R.string.group_search_result, getArguments().getString("keyword")));
        }

        @Override
        public void onLoadMore() {
            String url = ApiUrls.getGroupListUrl(AccountManager.getInstance().getAccount().getPuid(),
                    getArguments().getString("keyword"), "", "");
            new Thread(() -> {
                List<Group> found = null;
                try {
                    // A RuntimeException from the request or parsing, such as a reply that is not
                    // an object, leaves found null.
                    JsonObject reply = new JsonParser().parse(NetworkUtils2.get(url, false)).getAsJsonObject();
                    // data is read only when result is 1; any other value is treated as a failure.
                    if (reply.get("result").getAsInt() == 1) {
                        found = GsonHolder.get().fromJson(reply.get("data"), new TypeToken<List<Group>>() {
                        }.getType());
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                List<Group> result = found;
                handler.post(() -> {
                    // A detached fragment drops the result.
                    if (getActivity() == null) {
                        return;
                    }
                    // On success the whole list is replaced and the footer marks the end, since
                    // one request returns one page. On failure only the loading indicator stops
                    // and the earlier groups stay.
                    if (result != null) {
                        groups.clear();
                        groups.addAll(result);
                        listFooter.showNoMoreData();
                    } else {
                        listFooter.finishLoading();
                    }
                    emptyView.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
                    adapter.notifyDataSetChanged();
                });
            }).start();
        }

        @Override
        public void onJoinSuccess(Group group) {
            // A joined group stays in the list, marked with join status 1.
            group.setStatus_join(1);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onDismissSuccess(Group group) {
            // A group whose auth has dismiss equal to 1 is removed; any other group stays with
            // join status 0.
            if (group.getGroupAuth() != null && group.getGroupAuth().getDismiss() == 1) {
                groups.remove(group);
            } else {
                group.setStatus_join(0);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
