package app.notice.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.common.NoDataTipView;
import com.elnoren.mobile.note.TListData;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.bean.Folders;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.elnoren.mobile.notify.ui.NoticeListAdapter;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.widget.SwipeListView;

import java.util.ArrayList;
import java.util.List;

import app.ApiUrls;
import app.base.BaseFragment;
import app.loader.TListLoader;

/**
 * A list of notices, 20 a page from the URL that getListUrl gives (the sent notices of a folder
 * here; subclasses choose course, search or send lists), under a title bar with back, create and
 * menu buttons and a search bar. Rows are the level's folders, then its notices.
 */
public class NoticeListFragment2 extends BaseFragment implements View.OnClickListener {

    public static final int LOADER_NOTICES = 0x4e01;
    public static final int REQUEST_CREATE = 65301;

    public FragmentActivity hostActivity;
    public TitleBar titleBar;
    public SwipeListView listView;
    public NoDataTipView emptyView;
    public View loadingView;
    public View searchBar;
    public NoticeListAdapter adapter;
    public final List<Parcelable> dataList = new ArrayList<>();
    public final List<NoticeInfo> noticeItems = new ArrayList<>();
    public final List<Folders> folderItems = new ArrayList<>();
    public int currentPage = 1;
    public int folderId;
    public int noticeType;
    public int isMirror;
    public boolean autoLoad = true;
    public boolean forbidBatch;
    public boolean inEditMode;
    public String searchKeyword;

    /** The title bar's views. */
    public static class TitleBar {
        public final View root;
        public final TextView tvTitle;
        public final Button btnLeft, btnRight, btnRight2;

        TitleBar(View root) {
            this.root = root;
            tvTitle = root.findViewById(R.id.tvTitle);
            btnLeft = root.findViewById(R.id.btnLeft);
            btnRight = root.findViewById(R.id.btnRight);
            btnRight2 = root.findViewById(R.id.btnRight2);
        }

        public void setVisibility(int visibility) {
            root.setVisibility(visibility);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = (FragmentActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice_list, container, false);
        titleBar = new TitleBar(view.findViewById(R.id.titleBar));
        listView = view.findViewById(R.id.lvNotice);
        emptyView = view.findViewById(R.id.viewEmpty);
        emptyView.setTipText(getString(R.string.notice_list_empty));
        loadingView = view.findViewById(R.id.viewLoading);
        searchBar = view.findViewById(R.id.searchBarNotice);
        adapter = new NoticeListAdapter(hostActivity, dataList);
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (autoLoad) {
            titleBar.btnLeft.setOnClickListener(this);
            loadData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            currentPage = 1;
            loadData();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == titleBar.btnLeft) {
            hostActivity.onBackPressed();
        }
    }

    public void setKeyword(String keyword) {
        searchKeyword = keyword;
        currentPage = 1;
        loadData();
    }

    /** The list's address for the user and page. */
    public String getListUrl(String userId, int page) {
        return ApiUrls.getSendListUrl(hostActivity, userId, null, null, 0, folderId, page, null);
    }

    /** Loads the current page; the first page replaces the rows. */
    public void loadData() {
        String url = getListUrl(AccountManager.getInstance().getAccount().getPuid(), currentPage);
        Bundle args = new Bundle();
        args.putString("url", url);
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        getLoaderManager().destroyLoader(LOADER_NOTICES);
        getLoaderManager().initLoader(LOADER_NOTICES, args, new NoticePageCallbacks());
    }

    public void createNotice() {
        startActivityForResult(new Intent(hostActivity, CreateNoticeActivity2.class), REQUEST_CREATE);
    }

    /** The title bar's menu: the batch editing of this level (the subclass opens it). */
    public void showMenu() {
        if (this instanceof NoticeListFragment) {
            NoticeListFragment.reloadSelf((NoticeListFragment) this);
        }
    }

    class NoticePageCallbacks implements LoaderManager.LoaderCallbacks<TListData<NoticeInfo>> {
        @Override
        public Loader<TListData<NoticeInfo>> onCreateLoader(int id, Bundle args) {
            return new TListLoader<>(hostActivity, args, NoticeInfo.class, false);
        }

        @Override
        public void onLoadFinished(Loader<TListData<NoticeInfo>> loader, TListData<NoticeInfo> page) {
            getLoaderManager().destroyLoader(LOADER_NOTICES);
            loadingView.setVisibility(View.GONE);
            if (currentPage == 1) {
                dataList.clear();
                noticeItems.clear();
            }
            if (page.getList() != null) {
                noticeItems.addAll(page.getList());
                dataList.addAll(page.getList());
            }
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onLoaderReset(Loader<TListData<NoticeInfo>> loader) {
        }
    }
}
