/*
 * Shows the members of one shared cloud folder and lets the owner remove them by swiping a row.
 * onCreate reads the folder from the intent, sets up a SwipeRecyclerView whose right-hand menu
 * holds a single delete item, and loads the folder's share members into source. Menu taps go to
 * PersonClickListener, which reaches this screen's private state through the static accessors.
 * initAvatar sends a removal and hands the reply to SharePersonObserver, and updateSelectState
 * applies that reply to the list.
 */
package com.elnoren.mobile.clouddisk.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import a.f.n.base.BaseProtectionActivity;
import app.base.feature.dalnetia.api.DalneTiaApi;
import app.base.mobile.cloud.AttachmentUtil;
import app.base.mobile.cloud.api.CloudAuthInterceptor;
import app.base.util.ToastUtils;
import app.protect.network.ApiClient;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.clouddisk.bean.CloudBaseResponse;
import com.elnoren.mobile.clouddisk.bean.SharePerson;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.study.account.AccountManager;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import dalnetia.callbacks.PersonClickListener;
import dalnetia.callbacks.SharePersonObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of the share of "folder", for its owner: each row's swipe menu removes that member
 * from the share.
 */
public class CloudSharePersonListActivity extends BaseProtectionActivity {

    /**
     * Rows the adapter shows, in reply order. Each successful load replaces the whole list, and a
     * confirmed removal shrinks it.
     */
    private final List<SharePerson> source = new ArrayList<>();
    /**
     * Must arrive with its share info set. Both the load and every removal dereference it for the
     * share id.
     */
    private DalneTiaFile1 folder;
    private View loadingView;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_cloud);
        folder = getIntent().getParcelableExtra("folder");
        CToolbar toolbar = findViewById(R.id.title_bar);
        toolbar.getTitleView().setText(R.string.share_person_list);
        toolbar.getRightAction().setVisibility(View.GONE);
        toolbar.getRightAction2().setVisibility(View.GONE);
        // Both right actions are hidden, so any toolbar action that still fires means go back.
        toolbar.setOnActionClickListener((bar, action) -> onBackPressed());
        loadingView = findViewById(R.id.loading_view);
        // The shared cloud layout has reload, empty and selection-tip views that this screen never
        // uses, so they are hidden up front.
        findViewById(R.id.reload_view).setVisibility(View.GONE);
        findViewById(R.id.empty_view).setVisibility(View.GONE);
        findViewById(R.id.tv_select_no_file_tip).setVisibility(View.GONE);
        SwipeRecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Each row gets one right-side item, 80dp wide in pixels and as tall as the row. For
        // example, at density 2.0 it is 80 × 2.0 = 160 px.
        list.setSwipeMenuCreator((left, right, position) -> right.addMenuItem(new SwipeMenuItem(this).setText(getString(R.string.delete))
                .setBackgroundColor(ContextCompat.getColor(this, R.color.cloud_menu_delete)).setTextColor(Color.WHITE)
                .setWidth((int) (80 * getResources().getDisplayMetrics().density)).setHeight(ViewGroup.LayoutParams.MATCH_PARENT)));
        list.setOnItemMenuClickListener(new PersonClickListener(this));
        adapter = new RowAdapter();
        list.setAdapter(adapter);
        // Loads members for the signed-in account's puid and the folder's share id.
        api().getSharePersons(AccountManager.getInstance().getAccount().getPuid(), folder.getShareInfo().getShareid())
                .observe(this, resource -> {
                    // Runs on every update, so the loading view hides again after both success and
                    // error.
                    loadingView.setVisibility(resource.isLoading() ? View.VISIBLE : View.GONE);
                    // Only a success with a true result flag replaces the rows. A success whose
                    // flag is false keeps the old rows and shows nothing.
                    if (resource.isSuccess() && resource.data != null && resource.data.getResult()) {
                        source.clear();
                        source.addAll(resource.data.getData());
                        adapter.notifyDataSetChanged();
                    } else if (resource.isError()) {
                        resource.showError();
                    }
                });
    }

    /**
     * A new client is built on each call, with CloudAuthInterceptor added to it. Nothing is kept
     * between requests.
     */
    private static DalneTiaApi api() {
        return ApiClient.newBuilder().interceptors(new CloudAuthInterceptor()).baseUrl("https://cloud-disk.example/")
                .create(DalneTiaApi.class);
    }

    /**
     * Returns the live list, not a copy, so changes by the caller reach the adapter on its next
     * refresh.
     */
    public static List<SharePerson> getSource(CloudSharePersonListActivity activity) {
        return activity.source;
    }

    /** 1 for an invite share, whose member requests show the loading view. */
    public static int getShareTarget(CloudSharePersonListActivity activity) {
        // Any folder that is not an invite share gives 0.
        return AttachmentUtil.isInviteShareFolder(activity.folder) ? 1 : 0;
    }

    public static View getLoading(CloudSharePersonListActivity activity) {
        return activity.loadingView;
    }

    /** Asks the server to take the member out of the share. */
    public static void initAvatar(CloudSharePersonListActivity activity, SharePerson person) {
        // Sends the same account puid and share id used for loading, plus the member's puid. The
        // observer keeps the person so the reply can later remove that exact row.
        api().removeSharePerson(AccountManager.getInstance().getAccount().getPuid(), activity.folder.getShareInfo().getShareid(),
                person.getPuid()).observe(activity, new SharePersonObserver(activity, person));
    }

    /** A member the server took out leaves the list; a refusal shows the server's word. */
    public static void updateSelectState(CloudSharePersonListActivity activity, CloudBaseResponse response, SharePerson person) {
        // A false result keeps the row and shows the server's message as a toast.
        if (response.getResult()) {
            // List.remove matches with equals(), so the object given to initAvatar is found even
            // if rows were reloaded before the reply.
            activity.source.remove(person);
            // Refreshes the whole list, so no row position has to be tracked across the request.
            activity.adapter.notifyDataSetChanged();
        } else {
            ToastUtils.show(activity, response.getMsg());
        }
    }

    /** A row: the member's name. */
    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_file, parent, false);
            // Rows here cannot be ticked, so the shared file row's checkbox is hidden.
            row.findViewById(R.id.cb_selector).setVisibility(View.GONE);
            // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(source.get(position).getName());
        }

        @Override
        public int getItemCount() {
            return source.size();
        }
    }
}
