/*
 * Keeps two lists: dataList, which the adapter shows, and pendingItems, drafts already read from
 * the DraftStore but held back past the first page. Loader reads the store (all drafts, or a
 * keyword search), drops those already in either list by uu_id, and posts the rest to the list
 * view through LoadNoticesRunnable. reloadNotices empties both lists first, so a reload starts
 * over from the first page. Sending joins the draft's receiver ids with commas and sets both the
 * draft's status and the screen's mode to 1. A rich-text draft then goes through
 * RtfConvertCallback; any other goes straight to NoticeRepository, and DeleteNoticeObserver
 * handles the answer. Many static getters return the same few fields under different names for
 * outside listeners.
 */
package app.notice.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import a.f.n.base.BaseProtectionActivity;
import app.editor.support.SyncTaskRunner;
import app.notice.select.draft.DraftStore;
import com.elnoren.mobile.R;
import com.elnoren.mobile.common.NoDataTipView;
import com.elnoren.mobile.common.TitleBarView;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.bean.NoticePersonnelInfo;
import com.elnoren.mobile.notify.ui.NoticeListAdapter;
import com.fanzhou.widget.PullToRefreshListView;
import com.fanzhou.widget.SwipeBackLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import notice.repository.NoticeRepository;

/**
 * Browses the notices kept to be sent (the composers' drafts, newest first, 18 a page): a tap
 * opens a draft in its composer, a long press offers send or delete, "清空" clears all. A sent
 * draft leaves the list and the store. The base list's row "待发通知" opens it (NoticeToBeSendClickListener).
 */
public class NoticeBrowseActivity extends BaseProtectionActivity {
    /**
     * Splits a first load and sizes each page taken from pendingItems.
     */
    public static final int PAGE_SIZE = 18;

    private DraftStore draftStore;
    private final List<NoticeInfo> dataList = new ArrayList<>();
    /**
     * Drafts read on a first load beyond the first page, handed out by loadPendingItems.
     */
    private final List<NoticeInfo> pendingItems = new ArrayList<>();
    private BaseAdapter adapter;
    private PullToRefreshListView listView;
    private SmartRefreshLayout refreshLayout;
    private NoDataTipView emptyView;
    private View reloadView;
    private View loadingView;
    private Dialog loadingDialog;
    private String keyword = "";
    private String selectedText = "";
    /**
     * Set by updateItemStatus; sendDraft sets it to 1, and while it is 1 a long press opens no
     * menu.
     */
    private int mode;
    public PopupWindow menuPopup;
    private final DraftState draftState = new DraftState();
    private final Loader loader = new Loader();

    /** The box's state: 1 once the user cleared it. */
    public static class DraftState {
        public int state;

        public void setState(int state) {
            this.state = state;
        }
    }

    /** Loads the drafts not yet in the list; the first call loads the first page. */
    public class Loader {
        public void loadNotices(boolean onlyNew, String ignored) {
            List<NoticeInfo> found = new ArrayList<>();
            // An empty keyword lists every draft; otherwise the store's search is used.
            List<NoticeInfo> drafts = TextUtils.isEmpty(keyword) ? draftStore.getDrafts(0) : draftStore.searchDrafts(keyword, 0);
            for (NoticeInfo draft : drafts) {
                // Matching is by uu_id, so a draft already shown or held back is not added twice;
                // TextUtils.equals treats two null ids as equal.
                if (!contains(dataList, draft) && !contains(pendingItems, draft)) {
                    found.add(draft);
                }
            }
            // A call for new drafts only, with none found, posts nothing and leaves the list as it
            // is; other calls post even an empty result.
            if (onlyNew && found.isEmpty()) {
                return;
            }
            // The result is split only when the list is empty: 40 found gives 18 posted and 22 put
            // into pendingItems. Later loads post every new draft at once.
            if (found.size() > PAGE_SIZE && dataList.isEmpty()) {
                pendingItems.addAll(found.subList(PAGE_SIZE, found.size()));
                found = new ArrayList<>(found.subList(0, PAGE_SIZE));
            }
            // post runs the update later on the main thread, so dataList has not changed when this
            // returns.
            listView.post(new LoadNoticesRunnable(NoticeBrowseActivity.this, found));
        }

        public void refresh(boolean onlyNew, String ignored) {
            loadNotices(onlyNew, ignored);
        }
    }

    /** A long press on a draft: its send and delete menu. */
    public static class PopupMenuListener implements AdapterView.OnItemLongClickListener {
        public final NoticeBrowseActivity activity;

        public PopupMenuListener(NoticeBrowseActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            final NoticeInfo notice = (NoticeInfo) parent.getItemAtPosition(position);
            // Returning false leaves the press unhandled: no menu for a missing row or while mode
            // is 1.
            if (notice == null || activity.mode == 1) {
                return false;
            }
            activity.selectedText = notice.getTitle();
            LinearLayout menu = new LinearLayout(activity);
            menu.setOrientation(LinearLayout.VERTICAL);
            menu.setBackgroundColor(Color.WHITE);
            // A focusable popup, kept in menuPopup so other code can reach it.
            final PopupWindow popup = activity.menuPopup = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            addItem(menu, R.string.notice_browse_send, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    activity.sendDraft(notice);
                }
            });
            addItem(menu, R.string.notice_browse_delete, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    activity.loadingDialog = ProgressDialog.show(activity, null, activity.getString(R.string.notice_browse_delete));
                    // OK passes the draft to DeleteNoticeDialogListener, cancel passes null, and
                    // backing out dismisses the loading dialog.
                    new AlertDialog.Builder(activity).setMessage(R.string.notice_browse_delete_confirm)
                            .setPositiveButton(android.R.string.ok, new DeleteNoticeDialogListener(activity, notice))
                            .setNegativeButton(android.R.string.cancel, new DeleteNoticeDialogListener(activity, null))
                            .setOnCancelListener(dialog -> activity.loadingDialog.dismiss()).show();
                }
            });
            popup.setOnDismissListener(new PopupDismissListener2(this));
            popup.showAsDropDown(view, 0, 0);
            // True consumes the long press, so no click follows it.
            return true;
        }

        private void addItem(LinearLayout menu, int text, View.OnClickListener listener) {
            TextView item = new TextView(activity);
            item.setText(text);
            // Padding is in pixels.
            item.setPadding(40, 24, 40, 24);
            item.setOnClickListener(listener);
            menu.addView(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_browse);
        draftStore = DraftStore.getInstance(this);
        ((SwipeBackLayout) findViewById(R.id.swipeBack)).setOnSwipeBackListener(new SwipeBackListener(this));
        TitleBarView titleBar = findViewById(R.id.titleBar);
        titleBar.titleView.setText(R.string.notice_browse_title);
        titleBar.btnLeft.setOnClickListener(v -> onBackPressed());
        titleBar.btnRight.setText(R.string.notice_browse_clear);
        titleBar.btnRight.setVisibility(View.VISIBLE);
        titleBar.btnRight.setOnClickListener(v -> new AlertDialog.Builder(this).setMessage(R.string.notice_browse_clear_confirm)
                .setPositiveButton(android.R.string.ok, new ClearDraftConfirmListener(this))
                .setNegativeButton(android.R.string.cancel, null).show());
        listView = findViewById(R.id.listView);
        refreshLayout = findViewById(R.id.refreshLayout);
        emptyView = findViewById(R.id.viewEmpty);
        reloadView = findViewById(R.id.viewReload);
        loadingView = findViewById(R.id.viewLoading);
        reloadView.setOnClickListener(v -> reloadNotices(this));
        refreshLayout.setOnRefreshListener(layout -> reloadNotices(this));
        listView.setOnItemClickListener(new NoticeEditItemClickListener(this));
        listView.setOnItemLongClickListener(new PopupMenuListener(this));
        ((EditText) findViewById(R.id.etSearch)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change is trimmed and reloads from scratch; text of spaces alone counts as
                // no keyword.
                keyword = s.toString().trim();
                reloadNotices(NoticeBrowseActivity.this);
            }
        });
        // The first load starts from empty lists, so it takes the first-page path.
        loader.loadNotices(false, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return with this request code reloads whatever the result code.
        if (requestCode == 65299) {
            reloadNotices(this);
        }
    }

    public BaseAdapter buildAdapter() {
        // The adapter shares dataList, so filling that list and notifying redraws the rows.
        return new NoticeListAdapter(this, dataList);
    }

    /** Sends a draft to the receivers it keeps; a rich-text draft's page is converted first. */
    public void sendDraft(NoticeInfo notice) {
        HashMap<String, String> params = new HashMap<>();
        // A null title or content is sent as the empty string.
        params.put("title", notice.getTitle() == null ? "" : notice.getTitle());
        params.put("content", notice.getContent() == null ? "" : notice.getContent());
        StringBuilder clazzIds = new StringBuilder();
        StringBuilder groupIds = new StringBuilder();
        StringBuilder personIds = new StringBuilder();
        if (notice.getReceiverArray() != null) {
            for (NoticePersonnelInfo receiver : notice.getReceiverArray()) {
                append(clazzIds, receiver.getClazzId());
                append(groupIds, receiver.getCircleId());
                append(personIds, receiver.getPuid());
            }
        }
        // Nothing is sent when no receiver carries any id; the check comes before
        // updateItemStatus, so the draft's status stays as it was.
        if (clazzIds.length() == 0 && groupIds.length() == 0 && personIds.length() == 0) {
            app.base.util.ToastUtils.show(this, getString(R.string.notice_browse_no_receiver));
            return;
        }
        params.put("clazzIds", clazzIds.toString());
        params.put("groupIds", groupIds.toString());
        params.put("personIds", personIds.toString());
        // The status is set before the request, so long presses are blocked from here on.
        updateItemStatus(this, notice, 1);
        loadingView.setVisibility(View.VISIBLE);
        // A draft whose isRtf is 1 has its rtf content run through SyncTaskRunner, and
        // RtfConvertCallback carries on with the params and the draft.
        if (notice.getIsRtf() == 1) {
            params.put("isRtf", "1");
            SyncTaskRunner.getInstance(this).execute(notice.getRtf_content(), new RtfConvertCallback(this, params, notice));
        } else {
            submitRtfNotice(this, params, notice);
        }
    }

    private static void append(StringBuilder ids, String id) {
        if (!TextUtils.isEmpty(id)) {
            // Null or empty ids are skipped and commas go only between ids: null, "a", "", "b"
            // gives "a,b".
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
    }

    private static boolean contains(List<NoticeInfo> list, NoticeInfo draft) {
        for (NoticeInfo item : list) {
            if (TextUtils.equals(item.getUu_id(), draft.getUu_id())) {
                return true;
            }
        }
        return false;
    }

    public static void submitRtfNotice(NoticeBrowseActivity host, HashMap params, NoticeInfo notice) {
        // DeleteNoticeObserver receives the answer for this draft.
        NoticeRepository.getInstance().sendNotice(params).observe(host, new DeleteNoticeObserver(host, notice));
    }

    public static String buildFilesUrl(NoticeBrowseActivity host, List<String> fileUrlList) {
        return TextUtils.join(",", fileUrlList);
    }

    public static void updateItemStatus(NoticeBrowseActivity host, NoticeInfo notice, int status) {
        notice.setStatus(status);
        // mode follows the last status set here.
        host.mode = status;
        if (host.adapter != null) {
            host.adapter.notifyDataSetChanged();
        }
    }

    public static void updateEmptyView(NoticeBrowseActivity host) {
        boolean empty = host.dataList.isEmpty();
        // The tip reads as no content with no keyword, and as no search result with one.
        host.emptyView.setTipText(host.getString(TextUtils.isEmpty(host.keyword) ? R.string.no_cotent : com.fanzhou.R.string.common_no_search_result));
        host.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    public static void updateAfterLoad(NoticeBrowseActivity activity) {
        activity.loadingView.setVisibility(View.GONE);
        activity.listView.onRefreshComplete();
        // Only visibility is set here; the tip text comes from updateEmptyView.
        activity.emptyView.setVisibility(activity.dataList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public static void reloadNotices(NoticeBrowseActivity activity) {
        // With both lists empty, Loader treats every draft as new and splits off the first page
        // again.
        activity.dataList.clear();
        activity.pendingItems.clear();
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
        activity.loader.loadNotices(false, null);
    }

    public static void loadPendingItems(NoticeBrowseActivity activity) {
        // Takes up to 18 from the front: 22 pending gives 18 posted and 4 left; an empty list
        // posts an empty page.
        List<NoticeInfo> page = new ArrayList<>(activity.pendingItems.subList(0, Math.min(PAGE_SIZE, activity.pendingItems.size())));
        activity.pendingItems.removeAll(page);
        activity.listView.post(new LoadNoticesRunnable(activity, page));
    }

    /** Deletes every draft once the box is marked cleared. */
    public static void refreshDraft(NoticeBrowseActivity activity) {
        // Runs only once the state is 1; it empties the store and pendingItems but leaves dataList
        // as it is.
        if (activity.draftState.state == 1) {
            activity.draftStore.clearDrafts(0, 0);
            activity.pendingItems.clear();
        }
    }

    public static void setSelectedText(NoticeBrowseActivity activity, String text) {
        activity.selectedText = text;
    }

    public static void setNoticeAdapter(NoticeBrowseActivity activity, BaseAdapter adapter) {
        activity.adapter = adapter;
    }

    public static DraftState getDraftHelper(NoticeBrowseActivity activity) {
        return activity.draftState;
    }

    /**
     * These four getters all return the live dataList.
     */
    public static List<NoticeInfo> getDataList(NoticeBrowseActivity activity) {
        return activity.dataList;
    }

    public static List<NoticeInfo> getNoticeList(NoticeBrowseActivity activity) {
        return activity.dataList;
    }

    public static List<NoticeInfo> getNoticeItems(NoticeBrowseActivity activity) {
        return activity.dataList;
    }

    public static List<NoticeInfo> getFilterList(NoticeBrowseActivity activity) {
        return activity.dataList;
    }

    public static List<NoticeInfo> getPendingItems(NoticeBrowseActivity activity) {
        return activity.pendingItems;
    }

    public static BaseAdapter getAdapter(NoticeBrowseActivity activity) {
        // The adapter is built on first request and reused after; the next two getters delegate
        // here.
        return activity.adapter == null ? (activity.adapter = activity.buildAdapter()) : activity.adapter;
    }

    public static BaseAdapter getNoticeAdapter(NoticeBrowseActivity activity) {
        return getAdapter(activity);
    }

    public static BaseAdapter getListAdapter(NoticeBrowseActivity activity) {
        return getAdapter(activity);
    }

    public static Loader getPresenter(NoticeBrowseActivity activity) {
        return activity.loader;
    }

    public static Loader getRefresher(NoticeBrowseActivity activity) {
        return activity.loader;
    }

    public static DraftStore getNoticeDao(NoticeBrowseActivity activity) {
        return activity.draftStore;
    }

    public static DraftStore getNoticeCache(NoticeBrowseActivity activity) {
        return activity.draftStore;
    }

    /**
     * Null until the delete item of a long-press menu has been used.
     */
    public static Dialog getLoadingDialog(NoticeBrowseActivity activity) {
        return activity.loadingDialog;
    }

    /**
     * Three names for the same loading view.
     */
    public static View getLoadingMask(NoticeBrowseActivity activity) {
        return activity.loadingView;
    }

    public static View getLoadingView(NoticeBrowseActivity activity) {
        return activity.loadingView;
    }

    public static View getProgressView(NoticeBrowseActivity activity) {
        return activity.loadingView;
    }

    public static View getEmptyLayout(NoticeBrowseActivity activity) {
        return activity.emptyView;
    }

    /**
     * Two names for the reload view.
     */
    public static View getEmptyTipLayout(NoticeBrowseActivity activity) {
        return activity.reloadView;
    }

    public static View getErrorLayout(NoticeBrowseActivity activity) {
        return activity.reloadView;
    }

    /**
     * Both tip getters return the one empty view.
     */
    public static NoDataTipView getNoContentTip(NoticeBrowseActivity activity) {
        return activity.emptyView;
    }

    public static NoDataTipView getNoSearchTip(NoticeBrowseActivity activity) {
        return activity.emptyView;
    }

    public static SmartRefreshLayout getSwipeHelper(NoticeBrowseActivity activity) {
        return activity.refreshLayout;
    }

    /**
     * Four getters, one pull-to-refresh list view.
     */
    public static ListView getListView(NoticeBrowseActivity activity) {
        return activity.listView;
    }

    public static PullToRefreshListView getPager(NoticeBrowseActivity activity) {
        return activity.listView;
    }

    public static View getLoadMoreView(NoticeBrowseActivity activity) {
        return activity.listView;
    }

    public static View getRefreshView(NoticeBrowseActivity activity) {
        return activity.listView;
    }

    public static String getKeyword(NoticeBrowseActivity activity) {
        return activity.keyword;
    }

    /**
     * Search mode means the keyword is not empty.
     */
    public static boolean isSearchMode(NoticeBrowseActivity activity) {
        return !TextUtils.isEmpty(activity.keyword);
    }

    public static int getMode(NoticeBrowseActivity activity) {
        return activity.mode;
    }

    /**
     * These three return the activity itself.
     */
    public static Context getContext(NoticeBrowseActivity activity) {
        return activity;
    }

    public static Context getHostContext(NoticeBrowseActivity activity) {
        return activity;
    }

    public static Activity getActivity(NoticeBrowseActivity activity) {
        return activity;
    }
}
