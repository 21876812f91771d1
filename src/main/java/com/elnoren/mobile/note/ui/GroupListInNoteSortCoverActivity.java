/*
 * Lets the user reorder the groups passed in the intent and submit that order. onCreate copies the
 * "groupList" extra into groups, and both the RecyclerView adapter and the SortCallback that
 * drives ItemTouchHelper drags are given that same list. The right toolbar action reads groups in
 * their current order and joins the ids with commas. It then posts them, with the account's puid,
 * on a new thread through GroupSortRunnable. The handler, the callback and the position map are
 * reachable through accessors for code outside the class.
 */
package com.elnoren.mobile.note.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.study.account.AccountManager;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import a.f.n.base.BaseProtectionActivity;
import app.ApiUrls;
import app.filepicker.ui.GroupSortRunnable;
import app.filepicker.ui.SortCallback;
import app.filepicker.ui.SortPositionListener;
import app.filepicker.ui.SortResultHandler;

/**
 * Orders the groups that the notes show ("groupList"): a row is dragged to its place, "完成" sends
 * the order to the note server, which ends the page ("排序成功"), or keeps it ("排序失败").
 */
public class GroupListInNoteSortCoverActivity extends BaseProtectionActivity implements CToolbar.OnActionClickListener {
    /**
     * Shared by the adapter, the drag callback and the submit step, so its order at the moment of
     * the tap is the order that is sent.
     */
    private final List<Group> groups = new ArrayList<>();
    private final Map<Integer, Integer> sortPositions = new HashMap<>();
    /**
     * Created when the field is initialised, so it exists before onCreate runs and before any sort
     * request starts.
     */
    private final Handler handler = new SortResultHandler(this);
    private SortCallback sortCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_group_sort);
        // A missing extra leaves groups empty: the list shows no rows, and a tap on done still
        // sends an empty groupIds value.
        ArrayList<Group> given = getIntent().getParcelableArrayListExtra("groupList");
        if (given != null) {
            groups.addAll(given);
        }
        CToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.note_group_sort_title);
        toolbar.getRightAction().setText(R.string.note_share_range_done);
        toolbar.getRightAction().setVisibility(View.VISIBLE);
        toolbar.setOnActionClickListener(this);
        RecyclerView list = findViewById(R.id.rv_groups);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Reuses the batch-notice row layout with the checkbox and folder icon hidden, so
                // only the group name shows.
                View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice_batch, parent, false);
                row.findViewById(R.id.cbSelect).setVisibility(View.GONE);
                row.findViewById(R.id.ivFolder).setVisibility(View.GONE);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(R.id.tvName)).setText(groups.get(position).getName());
            }

            @Override
            public int getItemCount() {
                return groups.size();
            }
        });
        // Runs after the list is filled, and the callback gets the same list instance the adapter
        // reads from, not a copy made here.
        sortCallback = new SortCallback(groups, new SortPositionListener(this));
        new ItemTouchHelper(sortCallback).attachToRecyclerView(list);
    }

    @Override
    public void onActionClick(CToolbar toolbar, View view) {
        if (view == toolbar.getLeftAction()) {
            finish();
        } else if (view == toolbar.getRightAction()) {
            // Ids follow the list as it stands now: with groups g1, g2, g3 and g3 dragged to the
            // top, groupIds becomes "g3,g1,g2".
            List<String> ids = new ArrayList<>();
            for (Group group : groups) {
                ids.add(group.getId());
            }
            List<NameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("puid", AccountManager.getInstance().getAccount().getPuid()));
            params.add(new BasicNameValuePair("groupIds", TextUtils.join(",", ids)));
            // The request runs off the main thread, so this method returns at once and nothing
            // here waits for the outcome.
            new Thread(new GroupSortRunnable(this, ApiUrls.getNoteGroupSortUrl(), params)).start();
        }
    }

    public SortCallback getSortCallback() {
        return sortCallback;
    }

    public static Handler getHandler(GroupListInNoteSortCoverActivity activity) {
        return activity.handler;
    }

    /** Each moved row's first place and where it stands now. */
    public static Map<Integer, Integer> getSortPositions(GroupListInNoteSortCoverActivity activity) {
        return activity.sortPositions;
    }
}
