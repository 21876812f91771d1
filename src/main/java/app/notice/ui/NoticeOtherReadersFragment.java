/*
 * Shows who read a notice. First it shows the paged list fetched from getUrl, then it appends
 * readers from outside the app. After each page, onLoadFinished ends the pull, updates the
 * load-more footer, posts a RefreshRunnable and requests flower counts for readers that have none
 * yet. Once no pages remain, loadReaders fetches external readers through ExternalReadViewModel.
 * ExternalReadObserver2 appends them as rows and ReadCountObserver is fed the in-app count.
 * Tapping a reader with a puid opens LoginInfoActivity; any other reader opens
 * ExternalReadActivity. The static accessors let these helper classes reach the fragment's fields.
 */
package app.notice.ui;

import app.mobile.contacts.friend.NoteFolderLoader;
import app.ApiUrls;
import app.common.BaseListFragment;
import app.common.util.StringUtils;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elnoren.mobile.R;
import com.elnoren.mobile.common.NoDataTipView;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.notify.bean.ExternalReadListInfo;
import com.elnoren.mobile.notify.bean.TListNewData;
import com.elnoren.mobile.notify.ui.ExternalReadActivity;
import com.elnoren.mobile.notify.ui.NoticeOtherReadersAdapter;
import com.elnoren.mobile.notify.viewmodel.ExternalReadViewModel;
import com.elnoren.mobile.notify.widget.ReadCountView;
import com.elnoren.mobile.group.ui.ViewTopicListFooter;
import com.elnoren.mobile.resource.flower.FriendFlowerData;
import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知：查看外部阅读
 */
public class NoticeOtherReadersFragment extends BaseListFragment<ContactPersonInfo> {

    /**
     * From the "sid" argument; used in the page URL, the external-reader request and
     * ExternalReadActivity.
     */
    public String sourceSid;
    public int noticeId;
    /**
     * Receives the readers lacking flower counts and loads their counts in refreshReaders.
     */
    public NoteFolderLoader readersHelper;
    /**
     * Replaced on each loadReaders call, each new instance getting its own observers.
     */
    public LiveData<TListNewData<ExternalReadListInfo>> readersLiveData;
    public ExternalReadViewModel viewModel;
    /** In the title bar: how many read it, inside and outside the app (ReadCountObserver). */
    public ReadCountView readCountView;
    /** Under the list: "load more" while pages remain (LoadMoreListener). */
    public ViewTopicListFooter listFooter;
    /**
     * Posted with RefreshRunnable and handed back to bindFlowers with loaded flowers.
     */
    public final ReadListHolder readListHolder = new ReadListHolder();
    /** Set by a pull: the next load starts the list anew. */
    public boolean refreshing;

    /** The readers shown, which their flowers are bound into (UserFlowerListener). */
    public class ReadListHolder {
        /**
         * Points at the enclosing fragment, so a holder alone is enough to reach its data.
         */
        public final NoticeOtherReadersFragment fragment = NoticeOtherReadersFragment.this;
    }

    public static ReadListHolder getReadListHolder(NoticeOtherReadersFragment fragment) {
        return fragment.readListHolder;
    }

    public static ViewTopicListFooter getListFooter(NoticeOtherReadersFragment fragment) {
        return fragment.listFooter;
    }

    public static ReadCountView getReadCountView(NoticeOtherReadersFragment fragment) {
        return fragment.readCountView;
    }

    public static boolean hasReaders(NoticeOtherReadersFragment fragment) {
        // True once at least one row, in-app or external, is listed.
        return !fragment.dataList.isEmpty();
    }

    public static void setRefreshing(NoticeOtherReadersFragment fragment, boolean refreshing) {
        fragment.refreshing = refreshing;
    }

    /** Loads the next page, or the first again after a pull (RefreshListener). */
    public static void loadList(NoticeOtherReadersFragment fragment) {
        if (fragment.refreshing) {
            // Cleared before loading so only this one load restarts; later calls page on. For
            // example, after a pull, page goes to 1, lastValue to "" and the old rows are removed.
            fragment.refreshing = false;
            fragment.page = 1;
            fragment.lastValue = "";
            fragment.dataList.clear();
        }
        fragment.loadData();
    }

    public static View getLoadingView(NoticeOtherReadersFragment fragment) {
        return fragment.loadingView;
    }

    public static List<ContactPersonInfo> getItems(NoticeOtherReadersFragment fragment) {
        return fragment.dataList;
    }

    public static NoDataTipView getEmptyView(NoticeOtherReadersFragment fragment) {
        return fragment.noDataView;
    }

    public static BaseAdapter getAdapter(NoticeOtherReadersFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Same adapter as getAdapter.
     */
    public static BaseAdapter getListAdapter(NoticeOtherReadersFragment fragment) {
        return fragment.adapter;
    }

    @Override
    public Class<ContactPersonInfo> getDataClass() {
        return ContactPersonInfo.class;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Arguments are required here; a missing "noticeId" reads as 0.
        Bundle args = getArguments();
        readersHelper = new NoteFolderLoader(getActivity());
        sourceSid = args.getString("sid");
        noticeId = args.getInt("noticeId");
        titleBar.titleView.setText(R.string.notice_outside_readers);
        // The count view and footer are added to the list and title bar before the base setup
        // runs.
        readCountView = new ReadCountView(activity);
        titleBar.rightLayout.addView(readCountView);
        listFooter = new ViewTopicListFooter(activity);
        listFooter.setTopicListFooterListener(new LoadMoreListener(this));
        listView.addFooterView(listFooter);
        listView.setOnRefreshListener(new RefreshListener(this));
        super.onActivityCreated(savedInstanceState);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Object o = parent.getItemAtPosition(position);
            if (o instanceof ContactPersonInfo) {
                // A non-empty puid marks an in-app user; rows without one, such as those from
                // ExternalReadObserver2, open the external read view.
                if (!StringUtils.isEmpty(((ContactPersonInfo) o).getPuid())) {
                    openLoginInfo((ContactPersonInfo) o);
                } else {
                    openExternalRead((ContactPersonInfo) o);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ViewModelProviders scopes the ViewModel to this fragment, so it outlives configuration
        // changes.
        viewModel = ViewModelProviders.of(this).get(ExternalReadViewModel.class);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public String getUrl(String lastValue, int page) {
        // Each request carries the notice, the source id, the current search key and the paging
        // position.
        return ApiUrls.getOtherReadersUrl(getContext(), noticeId, sourceSid, searchKey, lastValue, page);
    }

    @Override
    public BaseAdapter createAdapter() {
        return new NoticeOtherReadersAdapter(getContext(), dataList);
    }

    @Override
    public void onLoadFinished() {
        super.onLoadFinished();
        listView.onRefreshComplete();
        listFooter.setLoadMoreState(hasMore, false);
        // The holder is posted to run after this call returns, on the handler's thread.
        handler.post(new RefreshRunnable(readListHolder));
        refreshReaders();
        if (!hasMore) {
            // Only after the last page do external readers load, so they land after all in-app
            // readers.
            loadReaders(3, sourceSid, "");
        }
    }

    private void openLoginInfo(ContactPersonInfo person) {
        Intent intent = new Intent(getActivity(), LoginInfoActivity.class);
        intent.putExtra("puid", person.getPuid());
        intent.putExtra("uid", person.getUid());
        startActivity(intent);
    }

    private void openExternalRead(ContactPersonInfo person) {
        Intent intent = new Intent(getActivity(), ExternalReadActivity.class);
        // The row id, set from the external-reader entry, is sent as a string.
        intent.putExtra("browserType", person.getId() + "");
        intent.putExtra("sName", person.getName());
        intent.putExtra("sid", sourceSid);
        activity.startActivity(intent);
    }

    public void bindFlowers(ReadListHolder holder, List<FriendFlowerData> flowers) {
        holder.fragment.applyFlowerData(flowers);
    }

    private void applyFlowerData(List<FriendFlowerData> flowerList) {
        // Iterates a copy; the copied rows are the same objects, so counts are set on the listed
        // readers.
        List<ContactPersonInfo> userList = new ArrayList<>(dataList);
        for (FriendFlowerData data : flowerList) {
            for (ContactPersonInfo user : userList) {
                // A match on either uid or puid counts. For example, a flower record with uid A
                // and count 3 sets 3 on reader A.
                if (StringUtils.isEqual(user.getUid(), data.getUid())
                        || StringUtils.isEqual(user.getPuid(), data.getPuid())) {
                    user.setUserFlowerData(data.getCount());
                    // Only the first matching reader gets each record.
                    break;
                }
            }
        }
    }

    public void refreshReaders() {
        final List<ContactPersonInfo> list = getUnflowerPersons();
        readersHelper.setPersonList(list);
        // Nothing is requested when every listed reader already has flower data.
        if (!list.isEmpty()) {
            readersHelper.loadFlowers(new UserFlowerListener(this));
        }
    }

    private List<ContactPersonInfo> getUnflowerPersons() {
        List<ContactPersonInfo> list = new ArrayList<>();
        for (ContactPersonInfo member : new ArrayList<>(dataList)) {
            if (member.getUserFlowerData() == null) {
                list.add(member);
            }
        }
        return list;
    }

    /**
     * 加载外部阅读的数据
     */
    private void loadReaders(int type, String sid, String puid) {
        // Shown here; ExternalReadObserver2 hides it only on result 1.
        loadingView.setVisibility(View.VISIBLE);
        // Type 3 is sent as the string "3" with an empty puid.
        readersLiveData = viewModel.loadExternalReaders(activity, type + "", sid, puid);
        readersLiveData.observe(this, new ExternalReadObserver2(this));
        // The size is taken now, before the external rows are appended, so it counts in-app
        // readers only. Both observers follow this fragment's lifecycle.
        readersLiveData.observe(this, new ReadCountObserver(this, dataList.size()));
    }
}
