/*
 * Shows folders and notices in one SwipeListView. loadFolders fetches the folders through
 * NoticeRepository, pinned ones first, while loadData runs a TListLoader on the URL that
 * getListUrl builds. Both results end in applyFilter, which rebuilds the adapter's dataList as
 * every folder followed by the notices of the chosen kind. The title opens a NoticeFilterPopup
 * whose choice reaches filterType through refreshFilter, and the right button opens a menu for a
 * new folder or batch editing. onActivityCreated wires and loads only when autoLoad is true. The
 * static methods take the fragment and expose its views and actions to the helper listener
 * classes.
 */
package app.notice.ui;

import com.elnoren.mobile.StudyBuildConfig;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.common.NoDataTipView;
import com.elnoren.mobile.note.TListData;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.bean.Folders;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.elnoren.mobile.notify.ui.NoticeListAdapter;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.to.TMsg;
import com.fanzhou.widget.SwipeListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import a.f.n.base.ActivityLauncher;
import app.ApiUrls;
import app.base.BaseFragment;
import app.common.widget.ActionPopupMenu;
import app.loader.TListLoader;
import app.notice.db.NoticeManager;
import app.notice.widget.NoticeFilterPopup;
import notice.repository.NoticeRepository;
import reader.epub.ui.Resource2;

/**
 * A list of notices, 20 a page from the URL that getListUrl gives (the sent notices of a folder
 * here; subclasses choose course, search or send lists), under a title bar with back, create and
 * menu buttons and a search bar. Rows are the level's folders, then its notices.
 */
public class NoticeListFragment2 extends BaseFragment implements View.OnClickListener {

    /**
     * The only loader id for the list; loadData destroys it before each init so the new URL takes
     * effect, and onLoadFinished destroys it again.
     */
    public static final int LOADER_NOTICES = 0x4e01;
    /**
     * Used by createNotice, though onActivityResult reloads page 1 for any request code that
     * returns RESULT_OK.
     */
    public static final int REQUEST_CREATE = 65301;

    public FragmentActivity hostActivity;
    public TitleBar titleBar;
    public SwipeListView listView;
    public NoDataTipView emptyView;
    public View loadingView;
    public View searchBar;
    public NoticeListAdapter adapter;
    /**
     * The adapter's list, holding Folders and NoticeInfo alike; only applyFilter refills it.
     */
    public final List<Parcelable> dataList = new ArrayList<>();
    /**
     * Every loaded notice, unfiltered, so a new kind can be applied without reloading.
     */
    public final List<NoticeInfo> noticeItems = new ArrayList<>();
    /**
     * Pinned folders are kept at the front.
     */
    public final List<Folders> folderItems = new ArrayList<>();
    /**
     * Every reload path here sets it back to 1; onLoadFinished clears the stored notices only when
     * it is 1.
     */
    public int currentPage = 1;
    /**
     * Passed into the send-list URL; 0 unless set.
     */
    public int folderId;
    public int noticeType;
    public int isMirror;
    /**
     * When false, onActivityCreated wires no listeners and loads nothing.
     */
    public boolean autoLoad = true;
    public boolean forbidBatch;
    public boolean inEditMode;
    public boolean selectMode;
    public final NoticePresenter presenter = new NoticePresenter(this);
    public int showMode;
    public ActionPopupMenu actionMenu;
    public String searchKeyword;
    /** The title's menu: the kind of notice shown, the sent list and the draft box. */
    public NoticeFilterPopup filterPopup;
    /** Source type shown (NoticeFilterPopup.TYPE_ALL: all) and its name in the title. */
    public int filterType = NoticeFilterPopup.TYPE_ALL;
    public String filterName;
    /** The folder the kind filter was narrowed to (cleared with the filter). */
    public String filterId;
    public Folders filterFolder;
    /** The title before a kind was chosen, shown again for all kinds. */
    public CharSequence baseTitle;
    /** Handed to the draft box: true keeps the letters (source type 1000) among the drafts. */
    public boolean judgeNoticeList;

    /** Hears that unread notices left the list (their kind, how many): the unread count is told anew. */
    public interface UnreadCountListener {
        void onUnreadCountChanged(int type, int count);
    }

    /**
     * Ignores both type and count and sends a broadcast whose action is the application id with
     * "updateUnreadMsg" appended directly.
     */
    public final UnreadCountListener unreadCountListener = (type, count) ->
            hostActivity.sendBroadcast(new Intent(StudyBuildConfig.APPLICATION_ID + "updateUnreadMsg"));

    /** The title bar's views. */
    public static class TitleBar {
        public final View root;
        public final TextView tvTitle;
        public final TextView titleText;
        public final TextView titleView;
        public final Button btnLeft, btnRight, btnRight2;

        /**
         * tvTitle, titleText and titleView are the same TextView, so a change made through one
         * shows through all three.
         */
        TitleBar(View root) {
            this.root = root;
            tvTitle = root.findViewById(R.id.tvTitle);
            titleText = tvTitle;
            titleView = tvTitle;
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
        // Everything below depends on autoLoad, including the first loads.
        if (autoLoad) {
            titleBar.btnLeft.setOnClickListener(this);
            titleBar.btnRight2.setVisibility(View.VISIBLE);
            titleBar.btnRight2.setOnClickListener(this);
            listView.setOnItemClickListener(new NoticeItemClickListener2(this));
            listView.setOnItemLongClickListener(new NoticeLongClickListener(this));
            titleBar.tvTitle.setText(R.string.message_notice_sendNotice);
            // The down arrow at the title's end marks it as a menu; showFilter swaps it for an up
            // arrow.
            titleBar.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blue_ic_down, 0);
            titleBar.tvTitle.setOnClickListener(this);
            searchBar.setOnClickListener(new SearchClickListener2(this));
            View toBeSend = getView().findViewById(R.id.tvToBeSend);
            toBeSend.setVisibility(View.VISIBLE);
            toBeSend.setOnClickListener(new NoticeToBeSendClickListener(this));
            // Folders and notices load side by side; each result runs applyFilter, so the rows are
            // complete once both have arrived, in either order.
            loadFolders();
            loadData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result restarts the list from page 1.
        if (resultCode == Activity.RESULT_OK) {
            currentPage = 1;
            loadData();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == titleBar.btnLeft) {
            hostActivity.onBackPressed();
        } else if (v == titleBar.btnRight2) {
            showMenu();
        } else if (v == titleBar.tvTitle) {
            // The popup is built on the first title tap, and baseTitle is captured then, before
            // any kind renames the title, so refreshFilter can restore it.
            if (filterPopup == null) {
                baseTitle = titleBar.tvTitle.getText();
                filterPopup = new NoticeFilterPopup(hostActivity);
                filterPopup.setOnFilterActionListener(new FragmentActionListener(this));
                filterPopup.addEntry(getString(R.string.notice_filter_sent), new EmitListClickListener(this));
                filterPopup.addEntry(getString(R.string.comment_draftbox), new DraftListClickListener(this));
            }
            filterPopup.show(titleBar.root);
        }
    }

    public void setKeyword(String keyword) {
        searchKeyword = keyword;
        // The keyword is stored and the list restarts from page 1.
        currentPage = 1;
        loadData();
    }

    /** The list's address for the user and page. */
    public String getListUrl(String userId, int page) {
        // Of the fragment's state, only folderId and the page go into this URL.
        return ApiUrls.getSendListUrl(hostActivity, userId, null, null, 0, folderId, page, null);
    }

    /** Loads the current page; the first page replaces the rows. */
    public void loadData() {
        // The URL uses the current account's puid and travels to the loader under the "url" key.
        String url = getListUrl(AccountManager.getInstance().getAccount().getPuid(), currentPage);
        Bundle args = new Bundle();
        args.putString("url", url);
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // initLoader with an id that is still alive would reuse the old loader and its args, so
        // the loader is destroyed first to force a load of this URL.
        getLoaderManager().destroyLoader(LOADER_NOTICES);
        getLoaderManager().initLoader(LOADER_NOTICES, args, new NoticePageCallbacks());
    }

    public void createNotice() {
        startActivityForResult(new Intent(hostActivity, CreateNoticeActivity2.class), REQUEST_CREATE);
    }

    /** The title bar's menu. */
    public void showMenu() {
        showActionMenu();
    }

    /** The menu of this level: a new folder, or the batch editing of its folders and notices. */
    public void showActionMenu() {
        // A new menu on each call; createFolder and showEditMode dismiss it, so they assume it was
        // shown.
        actionMenu = new ActionPopupMenu();
        actionMenu.setItems(hostActivity, Arrays.asList(getString(R.string.public_new_folder),
                getString(R.string.menu_group_list_edit)));
        actionMenu.setOnItemClickListener(new MenuItemClickListener(this));
        actionMenu.show(titleBar.btnRight2, Gravity.END);
    }

    public void createFolder() {
        actionMenu.dismiss();
        // Opens the folder editor with an empty bundle.
        ActivityLauncher.launch(hostActivity, NoticeFolderEditFragment.class, new Bundle());
    }

    /** The batch editing opens on the sent list (the subclass holds it). */
    public void showEditMode() {
        actionMenu.dismiss();
        // On any other subclass this only closes the menu.
        if (this instanceof NoticeListFragment) {
            NoticeListFragment.reloadSelf((NoticeListFragment) this);
        }
    }

    /** Deletes the notice on the server; DeleteNoticeTask shows the answer. */
    public void deleteNotice(NoticeInfo notice) {
        final DeleteNoticeTask task = new DeleteNoticeTask(this, notice);
        // The task's onPreExecute runs by hand before the request, and its onPostExecute runs once
        // the resource is done, with data that may be null.
        task.onPreExecute();
        NoticeRepository.getInstance().deleteNotice("" + notice.getId()).observe(this, new Observer<Resource2<TMsg<String>>>() {
            @Override
            public void onChanged(Resource2<TMsg<String>> resource) {
                if (resource.isDone()) {
                    task.onPostExecute(resource.data);
                }
            }
        });
    }

    /** The user's folders, pinned ones first, head the rows of this level. */
    public void loadFolders() {
        NoticeRepository.getInstance().fetchFolders().observe(this, new Observer<Resource2<List<Folders>>>() {
            @Override
            public void onChanged(Resource2<List<Folders>> resource) {
                // A failed or empty answer keeps the folders already shown.
                if (resource == null || !resource.isSuccess() || resource.data == null) {
                    return;
                }
                folderItems.clear();
                for (Folders folder : resource.data) {
                    // A pinned folder goes just after the pinned ones already placed, and others
                    // go at the end, so each group keeps the server's order. E.g. A(0), B(1),
                    // C(0), D(1) gives [A], then [B,A], then [B,A,C], then [B,D,A,C].
                    folderItems.add(folder.getTop() == 1 ? countTop() : folderItems.size(), folder);
                }
                // The presenter gets this same list object.
                presenter.setFolders(folderItems);
                applyFilter();
            }
        });
    }

    private int countTop() {
        int top = 0;
        // Counts the leading pinned folders and stops at the first unpinned one.
        while (top < folderItems.size() && folderItems.get(top).getTop() == 1) {
            top++;
        }
        return top;
    }

    /** Shows the loaded notices of the kind chosen (letters 1000, approvals 4001/4002, notices the rest). */
    public void applyFilter() {
        dataList.clear();
        // Folders are not filtered and always head the rows.
        dataList.addAll(folderItems);
        for (NoticeInfo notice : noticeItems) {
            int type = notice.getSourceType();
            // Types 4001 and 4002 both map to kind 4001, 1000 stays 1000, and every other type
            // maps to 0. So filterType 4001 keeps both approval types, and a filterType of 0 keeps
            // the rest.
            int kind = type == 1000 ? 1000 : type == 4001 || type == 4002 ? 4001 : 0;
            if (filterType == NoticeFilterPopup.TYPE_ALL || filterType == kind) {
                dataList.add(notice);
            }
        }
        adapter.notifyDataSetChanged();
        // The empty tip shows only when neither a folder nor a notice passes.
        emptyView.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public static void showFilter(NoticeListFragment2 fragment) {
        // Only turns the title's arrow up; the popup itself is shown in onClick.
        fragment.titleBar.titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blue_ic_up, 0);
    }

    public static void hideFilter(NoticeListFragment2 fragment) {
        // Needs the popup, which exists only after the first title tap.
        fragment.filterPopup.dismiss();
    }

    public static void clearFilter(NoticeListFragment2 fragment) {
        // Leaves the title and rows as they are; resetFilter follows with refreshFilter to redraw
        // them.
        fragment.filterPopup.clearFilter();
        fragment.filterType = NoticeFilterPopup.TYPE_ALL;
        fragment.filterName = null;
    }

    public static void resetFilter(NoticeListFragment2 fragment) {
        clearFilter(fragment);
        refreshFilter(fragment);
    }

    /** The kind chosen in the menu: its name titles the list, which shows only that kind. */
    public static void refreshFilter(NoticeListFragment2 fragment) {
        fragment.filterType = fragment.filterPopup.getFilterType();
        fragment.filterName = fragment.filterPopup.getFilterName();
        // With no kind name the title falls back to baseTitle.
        fragment.titleBar.titleText.setText(fragment.filterName != null ? fragment.filterName : fragment.baseTitle);
        fragment.applyFilter();
    }

    public static TitleBar getTitleBar(NoticeListFragment2 fragment) {
        return fragment.titleBar;
    }

    /** Loads the list again from its first page. */
    public static void reloadNotices(NoticeListFragment2 fragment) {
        fragment.currentPage = 1;
        fragment.loadData();
    }

    public static TitleBar getTitleHolder(NoticeListFragment2 fragment) {
        return fragment.titleBar;
    }

    public static FragmentActivity getHostActivity(NoticeListFragment2 fragment) {
        return fragment.hostActivity;
    }

    public static Context getHostContext(NoticeListFragment2 fragment) {
        return fragment.hostActivity;
    }

    public static Context getAppContext(NoticeListFragment2 fragment) {
        return fragment.hostActivity.getApplicationContext();
    }

    public static Context getContext(NoticeListFragment2 fragment) {
        return fragment.hostActivity;
    }

    public static ListView getNoticeListView(NoticeListFragment2 fragment) {
        return fragment.listView;
    }

    public static List<Parcelable> getNoticeList(NoticeListFragment2 fragment) {
        return fragment.dataList;
    }

    public static NoticeListAdapter getNoticeAdapter(NoticeListFragment2 fragment) {
        return fragment.adapter;
    }

    public static NoticeManager getNoticeCache(NoticeListFragment2 fragment) {
        return NoticeManager.getInstance(fragment.hostActivity);
    }

    public static View getLoadingView(NoticeListFragment2 fragment) {
        return fragment.loadingView;
    }

    public static View getLoadingMask(NoticeListFragment2 fragment) {
        return fragment.loadingView;
    }

    class NoticePageCallbacks implements LoaderManager.LoaderCallbacks<TListData<NoticeInfo>> {
        @Override
        public Loader<TListData<NoticeInfo>> onCreateLoader(int id, Bundle args) {
            return new TListLoader<>(hostActivity, args, NoticeInfo.class, false);
        }

        @Override
        public void onLoadFinished(Loader<TListData<NoticeInfo>> loader, TListData<NoticeInfo> page) {
            // The loader is dropped once its page arrives, so the next loadData starts a fresh
            // load.
            getLoaderManager().destroyLoader(LOADER_NOTICES);
            loadingView.setVisibility(View.GONE);
            // Page 1 replaces the stored notices, and later pages append to them.
            if (currentPage == 1) {
                dataList.clear();
                noticeItems.clear();
            }
            // A page with no list adds nothing but still redraws the rows.
            if (page.getList() != null) {
                noticeItems.addAll(page.getList());
            }
            applyFilter();
        }

        @Override
        public void onLoaderReset(Loader<TListData<NoticeInfo>> loader) {
        }
    }
}
