/*
 * Lists the users who praised a notice, loading them a page at a time from the notice repository
 * through LiveData. loadPraiseUsers picks the cursor: the id of the last user held, or an empty
 * one for the first page or a refresh. PraiseUserLoaderCallbacks receives each result, hides the
 * loading view and ends the list's refresh and load-more; on failure it shows the reload view
 * while nothing is listed. Successful pages go to PraiseUserLoadTask.onPostExecute. The static
 * helpers give that task and the listener classes access to the private state: the users, the
 * refresh flag, the adapter and the views. Tapping a user opens the login info screen by uid and
 * puid.
 */
package com.elnoren.mobile.notify.ui;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.common.utils.DateUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.note.NotePraiseUser;
import com.fanzhou.to.TDataList;
import com.fanzhou.widget.PullToRefreshAndLoadListView;

import java.util.ArrayList;
import java.util.List;

import a.f.n.base.BaseProtectionActivity;
import app.notice.ui.NoticePraiseBackListener;
import app.notice.ui.PraiseHideClickListener;
import app.notice.ui.PraiseLoadMoreListener;
import app.notice.ui.PraiseRefreshListener;
import app.notice.ui.PraiseUserItemClickListener;
import app.notice.ui.PraiseUserLoadTask;
import notice.repository.NoticeRepository;
import reader.epub.ui.Resource2;

/**
 * Who praised the intent's notice ("noticeId"), a page at a time: pull to reload, scroll to the
 * end for more, tap a user to open them.
 */
public class NoticePraiseUserActivity extends BaseProtectionActivity {

    /**
     * Sets the page size asked of the server and also the threshold for offering more: a page
     * shorter than this means the end was reached.
     */
    public static final int PAGE_SIZE = 20;

    private int noticeId;
    private final List<NotePraiseUser> users = new ArrayList<>();
    private PraiseUserAdapter adapter;
    private PullToRefreshAndLoadListView listView;
    private View loadingView;
    private View reloadView;
    /**
     * setNeedRefresh sets this. While it is set, the next load asks from the start, and the next
     * page added replaces the users held instead of following them.
     */
    private boolean needRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_praise_users);
        // Falls back to 0 when the extra is missing.
        noticeId = getIntent().getIntExtra("noticeId", 0);
        findViewById(R.id.btnLeft).setOnClickListener(new NoticePraiseBackListener(this));
        listView = findViewById(R.id.lvPraiseUsers);
        loadingView = findViewById(R.id.viewLoading);
        reloadView = findViewById(R.id.viewReload);
        reloadView.setOnClickListener(new PraiseHideClickListener(this));
        adapter = new PraiseUserAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PraiseUserItemClickListener(this));
        listView.setOnRefreshListener(new PraiseRefreshListener(this));
        listView.setOnLoadListener(new PraiseLoadMoreListener(this));
        loadingView.setVisibility(View.VISIBLE);
        loadPraiseUsers();
    }

    /** The next page after the users held, or the first page again when a refresh was asked. */
    private void loadPraiseUsers() {
        // With users held and no refresh pending, a last user with id 42 gives lastId "42", so the
        // server continues after that user. Otherwise the empty id asks for the first page.
        String lastId = needRefresh || users.isEmpty() ? "" : String.valueOf(users.get(users.size() - 1).getId());
        // Each call observes a fresh LiveData with a fresh callback, both tied to this activity's
        // lifecycle.
        NoticeRepository.getInstance().fetchPraiseUsers(String.valueOf(noticeId), lastId, String.valueOf(PAGE_SIZE), null)
                .observe(this, new PraiseUserLoaderCallbacks(this));
    }

    public static void loadPraiseUsers(NoticePraiseUserActivity activity) {
        activity.loadPraiseUsers();
    }

    public static void addPraiseUsers(NoticePraiseUserActivity activity, List<NotePraiseUser> page) {
        // The held users are cleared only when the refreshed page arrives, so the old list stays
        // on screen while it reloads.
        if (activity.needRefresh) {
            activity.users.clear();
            activity.needRefresh = false;
        }
        activity.users.addAll(page);
    }

    public static void setNeedRefresh(NoticePraiseUserActivity activity, boolean needRefresh) {
        activity.needRefresh = needRefresh;
    }

    public static PraiseUserAdapter getAdapter(NoticePraiseUserActivity activity) {
        return activity.adapter;
    }

    public static PullToRefreshAndLoadListView getListView(NoticePraiseUserActivity activity) {
        return activity.listView;
    }

    public static View getReloadView(NoticePraiseUserActivity activity) {
        return activity.reloadView;
    }

    public static Activity getActivity(NoticePraiseUserActivity activity) {
        return activity;
    }

    public static void openUser(NoticePraiseUserActivity activity, String uid, String puid) {
        Intent intent = new Intent(activity, LoginInfoActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("puid", puid);
        activity.startActivity(intent);
    }

    /** Hands each loaded page to the list; a failed load offers to reload. */
    public static class PraiseUserLoaderCallbacks implements Observer<Resource2<TDataList<NotePraiseUser>>> {

        public final NoticePraiseUserActivity activity;

        PraiseUserLoaderCallbacks(NoticePraiseUserActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onChanged(@Nullable Resource2<TDataList<NotePraiseUser>> resource) {
            // Loading states carry no result yet; only the final state is acted on.
            if (resource == null || resource.isLoading()) {
                return;
            }
            activity.loadingView.setVisibility(View.GONE);
            activity.listView.onRefreshComplete();
            TDataList<NotePraiseUser> page = resource.data;
            // A result code other than 1 counts as a failure, the same as a missing body.
            // Load-more is closed, and the reload view appears only when no users are listed.
            if (!resource.isSuccess() || page == null || page.getResult() != 1) {
                activity.listView.loadMoreFinish(true, null);
                if (activity.users.isEmpty()) {
                    activity.reloadView.setVisibility(View.VISIBLE);
                }
                return;
            }
            new PraiseUserLoadTask(activity).onPostExecute(page);
            boolean empty = page.getData() == null || page.getData().getList() == null || page.getData().getList().isEmpty();
            // The second argument is true only for a non-empty page of at least PAGE_SIZE users.
            // For example, 20 users give true and 7 give false, while an empty page passes true as
            // the first argument.
            activity.listView.loadMoreFinish(empty, !empty && page.getData().getList().size() >= PAGE_SIZE);
        }
    }

    /** The praising users' rows: name and when they praised. */
    public class PraiseUserAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public NotePraiseUser getItem(int position) {
            return users.get(position);
        }

        /** The user of a list position (header rows counted), or null for a header or footer. */
        public NotePraiseUser getItemAtPosition(int position) {
            // With one header view, list position 1 maps to users[0]. Position 0, and any footer
            // position past the users, return null.
            int row = position - listView.getHeaderViewsCount();
            return row >= 0 && row < users.size() ? users.get(row) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the notice row layout and hides its check box and folder icon, which do not
            // apply to a user.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(NoticePraiseUserActivity.this).inflate(R.layout.item_notice_batch, parent, false);
            NotePraiseUser user = getItem(position);
            view.findViewById(R.id.cbSelect).setVisibility(View.GONE);
            view.findViewById(R.id.ivFolder).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.tvName)).setText(user.getName());
            ((TextView) view.findViewById(R.id.tvInfo)).setText(DateUtils.formatTime(user.getCreateTime()));
            return view;
        }
    }
}
