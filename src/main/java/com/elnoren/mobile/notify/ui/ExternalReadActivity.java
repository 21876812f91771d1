/*
 * Lists the outside reads of one shared notice, fetched through ExternalReadViewModel in pages of
 * PAGE_SIZE rows and handed to ExternalReadObserver. Paging state sits in public fields
 * (lastValue, isRefresh, pageState, readList, adapter) so that the observer, footer listener and
 * scroll listener, all built with this activity, can read and change it. Opening and
 * pull-to-refresh both call loadData with type 3 and an empty offVal.
 */
package com.elnoren.mobile.notify.ui;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import a.f.n.base.BaseProtectionActivity;
import app.notice.ui.ExternalReadFooterListener;
import app.notice.ui.ExternalReadObserver;
import app.notice.ui.ExternalReadScrollListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ui.ViewTopicListFooter;
import com.elnoren.mobile.notify.bean.ExternalReadDetailsInfo;
import com.elnoren.mobile.notify.viewmodel.ExternalReadViewModel;
import com.fanzhou.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The outside reads of a shared notice through one site, a page at a time. Extras: "sid" (the
 * share), "browserType" (the site), "sName" (its name, the title).
 */
public class ExternalReadActivity extends BaseProtectionActivity {
    private static final String PAGE_SIZE = "20";

    /**
     * Holds the cursor for a next page; nothing in this class writes it after it starts empty.
     */
    public String lastValue = "";
    /**
     * Set true only by the pull-to-refresh listener in this class, just before its reload.
     */
    public boolean isRefresh;
    public int pageState;
    public View loadingView;
    public ViewTopicListFooter footer;
    public PullToRefreshListView refreshLayout;
    /**
     * The adapter is built on this same list, so rows follow its contents once the adapter is
     * notified.
     */
    public final List<ExternalReadDetailsInfo> readList = new ArrayList<>();
    public ArrayAdapter<ExternalReadDetailsInfo> adapter;
    private String sid;
    private String browserType;
    private ExternalReadViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_external_read);
        sid = getIntent().getStringExtra("sid");
        browserType = getIntent().getStringExtra("browserType");
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("sName"));
        findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadingView = findViewById(R.id.loading_view);
        refreshLayout = findViewById(R.id.lv_reads);
        footer = new ViewTopicListFooter(this);
        footer.setTopicListFooterListener(new ExternalReadFooterListener(this));
        refreshLayout.addFooterView(footer);
        adapter = new ArrayAdapter<ExternalReadDetailsInfo>(this, R.layout.item_external_read, R.id.tvName, readList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates or reuses item_external_read and puts the item's
                // toString() into tvName; both text views are then overwritten with the read's
                // name and time.
                View row = super.getView(position, convertView, parent);
                ExternalReadDetailsInfo read = getItem(position);
                ((TextView) row.findViewById(R.id.tvName)).setText(read.getName());
                ((TextView) row.findViewById(R.id.tvTime)).setText(read.getTime());
                return row;
            }
        };
        refreshLayout.setAdapter(adapter);
        refreshLayout.setOnScrollListener(new ExternalReadScrollListener(this));
        refreshLayout.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is set before the request goes out, since the answer only comes back
                // later through the observer.
                isRefresh = true;
                loadData(3, "");
            }
        });
        // The view model must exist before the first loadData below, which dereferences it.
        viewModel = ViewModelProviders.of(this).get(ExternalReadViewModel.class);
        // Only this first load shows the loading view; the refresh listener above does not.
        loadingView.setVisibility(View.VISIBLE);
        loadData(3, "");
    }

    /** Loads the page from the cursor offVal of the reads of this share type. */
    public void loadData(int type, String offVal) {
        // type goes out as its decimal text, so 3 becomes "3"; each call attaches a new
        // ExternalReadObserver to the returned LiveData, bound to this activity's lifecycle.
        viewModel.loadReadDetails(this, type + "", sid, browserType, offVal, PAGE_SIZE)
                .observe(this, new ExternalReadObserver(this));
    }
}
