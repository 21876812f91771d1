/*
 * Shows, a page at a time, the users who praised a note. page counts the pages already added.
 * loadData shows the loading view and starts a PageTask for page + 1, with PraiseUserLoadTask as
 * its listener. addPraiseUsers, a static entry point for outside code, appends a page, advances
 * the counter and tells the footer whether more may follow. The footer's action listener and the
 * tip's click listener are classes outside this one that are given this activity.
 */
package com.elnoren.mobile.note.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.common.utils.DateUtils;
import com.android.common.utils.HttpUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ui.ViewGroupInfoFooter;
import com.elnoren.mobile.note.NotePraiseUser;
import com.fanzhou.task.MyAsyncTask;
import com.fanzhou.to.TDataList;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import a.f.n.base.BaseProtectionActivity;
import app.ApiUrls;
import app.common.json.GsonHolder;
import app.filepicker.ui.PraiseCloseClickListener;
import app.filepicker.ui.PraiseFooterActionListener;
import app.filepicker.ui.PraiseUserLoadTask;

/**
 * Who praised a note ("noteId"), a page at a time from the note server: the footer fetches the
 * next page, a failed first page offers a tip whose tap fetches it again.
 */
public class NotePraiseUserActivity extends BaseProtectionActivity {
    /**
     * The page size requested, and also the threshold for hasMore: a full page of 20 means another
     * page may exist.
     */
    public static final int PAGE_SIZE = 20;

    private String noteId;
    /**
     * Zero until the first page arrives, so the first request asks for page 1.
     */
    private int page;
    private final List<NotePraiseUser> users = new ArrayList<>();
    private final PraiseAdapter adapter = new PraiseAdapter();
    private View tipView;
    private View loadingView;
    private ViewGroupInfoFooter footer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_praise_users);
        noteId = getIntent().getStringExtra("noteId");
        findViewById(R.id.btnLeft).setOnClickListener(v -> finish());
        ListView listView = findViewById(R.id.lvPraiseUsers);
        footer = new ViewGroupInfoFooter(this);
        footer.setOnFooterActionListener(new PraiseFooterActionListener(this));
        listView.addFooterView(footer);
        listView.setAdapter(adapter);
        loadingView = findViewById(R.id.viewLoading);
        tipView = findViewById(R.id.viewReload);
        tipView.setOnClickListener(new PraiseCloseClickListener(this));
        loadData(this);
    }

    /** Fetches the page after those held. */
    public static void loadData(NotePraiseUserActivity activity) {
        activity.loadingView.setVisibility(View.VISIBLE);
        PageTask task = new PageTask(activity);
        task.setListener(new PraiseUserLoadTask(activity));
        task.execute(ApiUrls.getNotePraiseUsersUrl(activity.noteId, activity.page + 1, PAGE_SIZE));
    }

    public static void addPraiseUsers(NotePraiseUserActivity activity, List<NotePraiseUser> list) {
        // The counter advances only when a page is added, so after a failed request the same page
        // number is asked for again.
        activity.page++;
        activity.users.addAll(list);
        // A short page ends paging: 20 items keep the footer's more state on, while 13 or 0 turn
        // it off.
        activity.footer.setHasMore(list.size() >= PAGE_SIZE);
    }

    public static View getTipView(NotePraiseUserActivity activity) {
        return activity.tipView;
    }

    public static BaseAdapter getAdapter(NotePraiseUserActivity activity) {
        return activity.adapter;
    }

    /** One page of the praising users; a failure with nothing shown yet shows the tip. */
    static class PageTask extends MyAsyncTask<String, Void, TDataList<NotePraiseUser>> {
        private final NotePraiseUserActivity activity;

        PageTask(NotePraiseUserActivity activity) {
            this.activity = activity;
        }

        @Override
        protected TDataList<NotePraiseUser> doInBackground(String... urls) {
            // A failure that surfaces as a RuntimeException becomes null, which onPostExecute
            // treats as a failed page.
            try {
                return GsonHolder.get().fromJson(HttpUtils.getText(urls[0], false),
                        new TypeToken<TDataList<NotePraiseUser>>() {
                        }.getType());
            } catch (RuntimeException e) {
                return null;
            }
        }

        @Override
        public void onPostExecute(TDataList<NotePraiseUser> result) {
            activity.loadingView.setVisibility(View.GONE);
            // Null, or any result code other than 1, counts as failure. The tip appears only when
            // no users are shown yet, so a failed later page leaves the list as it is.
            if (result == null || result.getResult() != 1) {
                if (activity.users.isEmpty()) {
                    activity.tipView.setVisibility(View.VISIBLE);
                }
                return;
            }
            // Only a successful page is passed on to the superclass handling.
            super.onPostExecute(result);
        }
    }

    private class PraiseAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public NotePraiseUser getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(NotePraiseUserActivity.this).inflate(R.layout.item_notice_batch, parent, false);
            NotePraiseUser user = getItem(position);
            // Hidden on every bind, recycled views included, so each row shows only the name and
            // the time.
            view.findViewById(R.id.cbSelect).setVisibility(View.GONE);
            view.findViewById(R.id.ivFolder).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.tvName)).setText(user.getName());
            ((TextView) view.findViewById(R.id.tvInfo)).setText(DateUtils.formatTime(user.getCreateTime()));
            return view;
        }
    }
}
