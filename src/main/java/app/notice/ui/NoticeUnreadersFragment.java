/*
 * Shows a paged list of a notice's readers or non-readers, chosen by the "read" argument and
 * fetched through a LoaderManager loader. loadUnreaders derives the page number from the rows
 * already held, or uses 1 when needRefresh is set. The loader callback merges each page into
 * contacts without repeated uids, updates the read and unread counts on NoticeReadersActivity,
 * fills in flower counts, and decides whether more pages remain. Refreshing, searching and
 * becoming visible set needRefresh, so the next result replaces the list instead of extending it.
 * Each finished load also requests the notice's send authorization.
 */
package app.notice.ui;

import app.ApiUrls;
import app.base.BaseFragment;
import app.loader.TListLoader;
import app.resource.flower.FlowerCache;
import app.client.mobile.resource.flower.FlowerManager;
import app.search.SearchCallback;
import app.search.SearchListener;
import app.protect.util.PreferenceHelper;
import app.core.AppContext;
import social.contacts.FlowerKey;
import social.contacts.data.ContactDataManager;
import social.contacts.event.FollowStatusEvent;
import social.contacts.ui.action.ContactActionListener;
import toolkit.task.JsonTask;
import app.common.util.DensityUtils;
import app.base.util.ImageLoader;
import app.base.util.NetworkUtils2;
import app.common.util.StringUtils;
import app.base.util.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.note.TListData;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.bean.NoticeSendAuthInfo;
import com.elnoren.mobile.notify.ui.NoticeReadersActivity;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ui.ValidateFriendActivity;
import com.fanzhou.widget.SearchListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 通知已读/未读人员列表页面
 */
@NBSInstrumented
public class NoticeUnreadersFragment extends BaseFragment implements AdapterView.OnItemClickListener, ContactActionListener, SearchCallback {
    /**
     * Total number of rows reported by the server. It is only updated when a page reports more
     * than 0, so a reported 0 keeps the previous value.
     */
    private int allCount;
    /**
     * When true, the next load asks for page 1 and its result replaces contacts. When false, a
     * load asks for the page after the rows held and appends to them.
     */
    private boolean needRefresh;
    private TextView emptyView;//无数据提示
    private View loadingView;//加载动画
    private ContactReaderListAdapter adapter;
    private SearchListView listView;
    private NoticeInfo notice;
    private boolean readFlag; //true：已读；false：未读；
    private String keyword;
    /**
     * Rows shown by the adapter. It is null until the first load, and every row added to it has a
     * non-empty uid not already present.
     */
    List<ContactPersonInfo> contacts;
    public static final int PAGE_SIZE = 28;
    LoaderManager mLoaderManager;
    ContactDataManager dataManager;
    SearchListener listener;
    private LinearLayout readLayout;
    private Button readButton;
    public static final int LOADER_ID = 1;
    /**
     * Request code for ValidateFriendActivity. A RESULT_OK reply only redraws the list.
     */
    public static final int REQUEST_CODE_VALIDATE = 0xfe43;

    /**
     * Set in onCreate. setUserVisibleHint ignores any visibility change that arrives before it is
     * set.
     */
    private boolean created = false;
    private View searchBarView;
    /**
     * Handler on the thread that creates the fragment. It delays the scroll to the top after a
     * load.
     */
    private Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_notify_unreaders, null);
        listView = v.findViewById(R.id.lvUser);
        emptyView = v.findViewById(R.id.tvNoDataTip);
        loadingView = v.findViewById(R.id.viewLoading);
        readLayout =  (LinearLayout) v.findViewById(R.id.ll_read);
        readButton = (Button) v.findViewById(R.id.bt_read);
        readButton.setOnClickListener(new NoticeUnreadClickListener2(this));

        // The search bar is inflated on its own. onActivityCreated adds it to the list as a header
        // only when no search listener has been set.
        searchBarView = inflater.inflate(R.layout.search_bar_normal, null);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mLoaderManager = getLoaderManager();
        dataManager = new ContactDataManager(getActivity());
        Bundle args = getArguments();
        // The notice, read flag and keyword come from the arguments "notice", "read" and "kw". The
        // arguments are read without a null check, so they must be supplied.
        notice = args.getParcelable("notice");
        readFlag = args.getBoolean("read");
        keyword = args.getString("kw");
        listView.init();
        // This check depends on setSearchListener being called before onActivityCreated.
        if (listener == null) {
            listView.addHeader(searchBarView);
        }
        searchBarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen opens only once at least one row is loaded. It receives the
                // notice, the read flag and the current total.
                if (contacts == null || contacts.isEmpty()) {
                    return;
                }
                Intent intent = new Intent(getContext(), SearchUnreadReaderActivity.class);
                intent.putExtra("notice", notice);
                intent.putExtra("isShowSearchBar", false);
                intent.putExtra("readFlag", readFlag);
                intent.putExtra("count", allCount);
                startActivity(intent);
            }
        });
        listView.setLoadNextPageListener(new SearchListView.LoadNextPageListener() {
            @Override
            public void onLoad(int page, int pageSize, String kw, boolean direction) {
                // A next-page load clears needRefresh so that its result is appended.
                needRefresh = false;
                loadUnreaders();
            }
        });
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(new NoticeIdRefreshListener(this));
        // Only the first load shows the loading view; onLoadFinished hides it.
        loadingView.setVisibility(View.VISIBLE);
        loadUnreaders();
    }

    private void loadUnreaders() {
        // Does nothing when ImageLoader.isDestroyed reports that the context is already destroyed.
        if (ImageLoader.isDestroyed(getContext())) {
            return;
        }
        // initLoader reuses an existing loader with the same id and ignores new arguments.
        // Destroying the old loader first makes the new URL take effect.
        mLoaderManager.destroyLoader(LOADER_ID);
        Bundle bundle = new Bundle();
        int page =1;
        // The page is 1 when there are no rows or on a refresh. Otherwise it is size / PAGE_SIZE +
        // 1, plus one more when size is not a multiple of 28. With 28 rows this gives page 2; with
        // 30 rows, 30 / 28 + 1 = 2, and the remainder of 2 raises it to 3.
        if (contacts == null || needRefresh) {
            page = 1;
        } else {
            page = contacts.size() / PAGE_SIZE + 1;
            if (contacts.size() % PAGE_SIZE > 0) {
                page++;
            }
        }
        // readFlag is sent as 1 for readers and 0 for non-readers, together with the keyword and a
        // page size of 28.
        String urlPath = ApiUrls.getNoticeReadersUrl(getContext(), notice.getId(), notice.getIdCode(), readFlag ? 1 : 0, keyword, page, PAGE_SIZE);
        bundle.putString("url", urlPath);
        // The empty tip stays hidden while a load runs, and onLoadFinished decides whether to show
        // it.
        emptyView.setVisibility(View.GONE);
        mLoaderManager.initLoader(LOADER_ID, bundle, new UnreadersLoaderCallbacks());
    }

    private void openUserInfo(ContactPersonInfo contact) {
        Intent intent = new Intent(getActivity(), LoginInfoActivity.class);
        intent.putExtra("puid", contact.getPuid());
        intent.putExtra("uid", contact.getUid());
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
    }

    @Override
    public void onDestroy() {
        dataManager.release();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // A row that resolves to null is ignored. Any other row is taken as a ContactPersonInfo
        // and opens that user's profile by puid and uid.
        Object objItem = parent.getItemAtPosition(position);
        if (objItem != null) {
            ContactPersonInfo contact = (ContactPersonInfo) objItem;
            openUserInfo(contact);
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    private void checkSendAuth() {
        // With no network a toast is shown, and a guest is sent to login. In neither case is the
        // request sent.
        String ds = PreferenceHelper.getString(getContext(), "ds", null);
        if (!NetworkUtils2.isNetworkAvailable(getContext())) {
            ToastUtils.showNoNetwork(getContext());
            return;
        }
        if (AccountManager.getInstance().isGuest()) {
            AccountManager.getInstance().toLogin();
            return;
        }
        // The channel key is "14" only when the stored "ds" preference is non-empty; otherwise it
        // is null.
        String appChannelKey = null;
        if (!TextUtils.isEmpty(ds)) {
            appChannelKey = "14";
        }
        String url = ApiUrls.getSendAuthUrl(getContext(), appChannelKey, notice.getId() + "");
        // The JSON response is parsed into NoticeSendAuthInfo and handed to SendAuthLoadTask
        // together with this fragment.
        new JsonTask<>(getContext(),
                url,
                NoticeSendAuthInfo.class,
                new SendAuthLoadTask(this)).execute();
    }

    /**
     * Callbacks for a single page load. loadUnreaders passes a new instance on every call.
     */
    class UnreadersLoaderCallbacks implements LoaderManager.LoaderCallbacks<TListData<ContactPersonInfo>> {

        final NoticeUnreadersFragment fragment = NoticeUnreadersFragment.this;

        @Override
        public Loader<TListData<ContactPersonInfo>> onCreateLoader(int id, Bundle args) {
            // Only LOADER_ID gets a loader: a TListLoader that reads ContactPersonInfo rows using
            // the bundle holding the URL. Any other id returns null.
            if (id == LOADER_ID) {
                return new TListLoader<>(getActivity(), args, ContactPersonInfo.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TListData<ContactPersonInfo>> loader,
                                   TListData<ContactPersonInfo> data) {
            // The loader is destroyed as soon as a result arrives, so each load is a single
            // request.
            mLoaderManager.destroyLoader(LOADER_ID);
            if (ImageLoader.isDestroyed(getActivity())) {
                return;
            }
            loadingView.setVisibility(View.GONE);//Loading.....消失
            if (data.getAllCount() > 0) {
                allCount = data.getAllCount();
            }
            if (getActivity() instanceof NoticeReadersActivity) {
                NoticeReadersActivity activity = (NoticeReadersActivity) getActivity();
                // The other tab's count is derived from the notice total. With count_all 50 and 20
                // readers reported, read is 20 and unread is 30.
                if (readFlag) {
                    activity.setReadCount(allCount);
                    activity.setUnreadCount(notice.getCount_all() - allCount);
                } else {
                    activity.setUnreadCount(allCount);
                    activity.setReadCount(notice.getCount_all() - allCount);
                }
            }
            // A first load or a refresh starts a new list. A new adapter is bound to the list
            // view; an existing adapter receives the list through setItems after the list scrolls
            // to the top.
            if (contacts == null || needRefresh) {
                contacts = new ArrayList<ContactPersonInfo>();
                if (adapter == null) {
                    adapter = new ContactReaderListAdapter(getActivity(), contacts);
                    listView.setAdapter(adapter);
                    adapter.setDataManager(dataManager);
                    adapter.setActionListener(NoticeUnreadersFragment.this);
                } else {
                    listView.setSelection(0);
                    adapter.setItems(contacts);
                    listView.post(new ReaderAdapterRefreshRunnable(this));
                }
            }
            List<ContactPersonInfo> contactPersonInfos = data.getList();
            if (contactPersonInfos != null) {
                // Walks the page backwards, so removing an item by index never skips the next one.
                // Rows that are null, lack a uid, or repeat a uid already in contacts are dropped.
                for (int i = contactPersonInfos.size() - 1; i >= 0; i--) {
                    ContactPersonInfo info = contactPersonInfos.get(i);
                    if (info != null && !TextUtils.isEmpty(info.getUid())) {
                        for (int j = 0; j < contacts.size(); j++) {
                            if (contacts.get(j).getUid().equals(info.getUid())) {
                                contactPersonInfos.remove(i);
                                break;
                            }
                        }
                    } else {
                        contactPersonInfos.remove(i);
                    }
                }

                // The filtered page is appended, then every held avatar URL is resized and flower
                // counts are requested. loadFlowers redraws the adapter when it succeeds.
                contacts.addAll(contactPersonInfos);
                resizePics();
                fetchFlowers();
                dataManager.loadFlowers(contactPersonInfos, new IndexActionListener<List<ContactPersonInfo>>() {
                    @Override
                    public void onIndexSuccess(List<ContactPersonInfo> persons) {
                        adapter.notifyDataSetChanged();
                    }
                });

            }
            // The empty tip follows the merged list, not the page just received.
            if (contacts.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            // Paging stops once the held rows reach the server total (while allCount is still 0
            // this is true at once), or when a page brings no rows: the rows without a uid that
            // were dropped above would otherwise keep the list asking for pages without end.
            if (contacts.size() >= allCount || data.getList() == null || data.getList().isEmpty()) {
                listView.setHasMoreData(false);
            } else {
                listView.setHasMoreData(true);
            }
            listView.post(new SettingsRefreshRunnable(this));
            // With no rows, the search bar is hidden, the tip text is set, and needRefresh keeps
            // its value. Otherwise the list scrolls to the top after 100 ms and needRefresh is
            // cleared, so later pages are appended.
            if (contacts.isEmpty()) {
                listView.onRefreshComplete();
                searchBarView.setVisibility(View.GONE);
                emptyView.setText("没有数据");
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.setSelection(0);
                    }
                }, 100);
                needRefresh = false;
            }
            if(listView.isRefreshing()){
                listView.onRefreshComplete();
            }
            // Every finished load, including a next-page load or an empty one, requests the send
            // authorization again.
            checkSendAuth();
        }

        @Override
        public void onLoaderReset(Loader<TListData<ContactPersonInfo>> loader) {
        }
    }

    /**
     * A change in follow status only redraws the rows.
     */
    @Subscribe
    public void onFollowStatusUpdate(FollowStatusEvent event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Rewrites each held avatar URL that asks for 100_100c to a square of 60 dp in pixels; at
     * density 3.0 it becomes psize=180_180c. A rewritten URL no longer contains 100_100c, so
     * repeated calls leave it unchanged.
     */
    private void resizePics() {
        if (contacts == null) {
            return;
        }
        for (int i = 0; i < contacts.size(); i++) {
            ContactPersonInfo info = contacts.get(i);
            String pic = info.getPic();
            if (pic != null && pic.contains("psize=100_100c")) {
                info.setPic(pic.replace("psize=100_100c", "psize=" + DensityUtils.dp2px(AppContext.get(), 60.0F) + "_" + DensityUtils.dp2px(AppContext.get(), 60.0F) + "c"));
            }
        }
    }


    /**
     * Requests flower counts, under the current account's uid, for rows that have no count and no
     * cached entry. An empty uid list sends no request, and FlowerLoadCallback receives the
     * result.
     */
    public void fetchFlowers() {
        String toUids = joinUids(contacts);
        if (TextUtils.isEmpty(toUids)) {
            return;
        }
        FlowerManager.getInstance().loadFlowers(getContext(), mLoaderManager, AccountManager.getInstance().getAccount().getUid(), toUids, null, new FlowerLoadCallback(this));
    }

    /**
     * Iterates over a copy of the list. Rows that already have flower data are skipped, cache hits
     * are filled in place, and each miss adds its uid followed by a comma. The last comma is then
     * removed, so uids u1 and u2 give "u1,u2", and no misses give an empty string.
     */
    public String joinUids(List<ContactPersonInfo> data) {
        StringBuilder builder = new StringBuilder();
        List<ContactPersonInfo> list = new ArrayList<>(data);
        for (ContactPersonInfo info : list) {
            if (info.getUserFlowerData() == null) {
                FlowerKey key = new FlowerKey(info.getUid(), info.getPuid());
                UserFlower cache = FlowerCache.getInstance().getFlower(key);
                if (cache != null) {
                    info.setUserFlowerData(cache.getCount());
                } else {
                    builder.append(info.getUid());
                    builder.append(",");
                }
            }
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    /**
     * For each flower, the first row that matches by uid or by puid receives its count, and any
     * empty uid or puid of that row is filled from the flower. Rows that match no flower are
     * unchanged.
     */
    public void applyFlowers(List<ContactPersonInfo> data, List<UserFlower> userFlowers) {
        List<ContactPersonInfo> list = new ArrayList<>(data);
        for (UserFlower flower : userFlowers) {
            for (ContactPersonInfo info : list) {
                if (StringUtils.isEqual(info.getUid(), flower.getUid())
                        || StringUtils.isEqual(info.getPuid(), flower.getPuid())) {
                    if (StringUtils.isEmpty(info.getPuid())) {
                        info.setPuid(flower.getPuid());
                    }
                    if (StringUtils.isEmpty(info.getUid())) {
                        info.setUid(flower.getUid());
                    }
                    info.setUserFlowerData(flower.getCount());
                    break;
                }
            }
        }
    }

    /**
     * Becoming visible after onCreate reloads page 1 and redraws any existing adapter. Becoming
     * hidden does nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!created) {
            return;
        }
        if (isVisibleToUser) {
            needRefresh = true;
            loadUnreaders();
            if (adapter == null) {
                return;
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_VALIDATE && resultCode == Activity.RESULT_OK) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * ValidateFriendActivity receives the row's puid and the inverse of validate. Its result comes
     * back under REQUEST_CODE_VALIDATE.
     */
    @Override
    public void onContactAction(ContactPersonInfo person, boolean validate) {
        ValidateFriendActivity.startForResult(getActivity(), REQUEST_CODE_VALIDATE, person.getPuid(), !validate);
    }

    @Override
    public void onContactReset() {

    }

    /**
     * A new keyword empties the held rows and reloads page 1 with that keyword.
     */
    @Override
    public void onSearchKeyword(String keyword) {
        if (contacts != null) {
            contacts.clear();
        }
        this.keyword = keyword;
        listView.setSelection(0);
        needRefresh = true;
        loadUnreaders();
    }

    /** Loads the next page, or the first again after setNeedRefresh (then with the loading view). */
    public static void reloadUnreaders(NoticeUnreadersFragment fragment) {
        if (fragment.needRefresh) {
            fragment.listView.onRefreshComplete();
            fragment.loadingView.setVisibility(View.VISIBLE);
        }
        fragment.loadUnreaders();
    }

    /**
     * These static methods read or set the fragment's private state through a fragment passed in
     * as a parameter.
     */
    public static void setNeedRefresh(NoticeUnreadersFragment fragment, boolean needRefresh) {
        fragment.needRefresh = needRefresh;
    }

    public static SearchListView getListView(NoticeUnreadersFragment fragment) {
        return fragment.listView;
    }

    public static ContactReaderListAdapter getAdapter(NoticeUnreadersFragment fragment) {
        return fragment.adapter;
    }

    public static NoticeInfo getNotice(NoticeUnreadersFragment fragment) {
        return fragment.notice;
    }

    public static LinearLayout getReadLayout(NoticeUnreadersFragment fragment) {
        return fragment.readLayout;
    }

    @Override
    public void setSearchListener(SearchListener listener) {
        this.listener = listener;
    }
}
