/*
 * Lists the user's notice drafts from the local DraftStore, or only those matching a keyword
 * passed in or typed into search. Drafts whose source type is 1000 are dropped unless
 * judgeNoticeList is set. Tapping a draft opens CreateNoticeActivity2 for a result, and the list
 * is reloaded when it returns. The title bar's right button clears all drafts and an item's delete
 * removes one, both after a confirmation dialog. updateClearButton runs after every change so that
 * button is enabled only while drafts are listed. Finishing a swipe-back gesture closes the host
 * activity.
 */
package app.notice.ui;

import app.common.dialog.ConfirmDialog;
import app.common.BaseListFragment;
import app.note.NoteArgs;
import app.common.util.StringUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.notice.select.draft.DraftStore;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.elnoren.mobile.notify.ui.NoticeListAdapter;
import com.elnoren.mobile.notify.widget.ViewNoticeItem;
import com.fanzhou.widget.SwipeBackLayout;
import com.fanzhou.widget.SwipeListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class NoticeDraftFragment extends BaseListFragment<Parcelable> implements View.OnClickListener,
        ViewNoticeItem.NoticeItemListener {

    /**
     * Request code for opening a draft; onActivityResult reloads only for this code.
     */
    public static final int REQUEST_CODE_NOTICE = 65299;
    public static final int PAGE_SIZE = 18;

    /**
     * Set in onAttach and used for the adapter, the swipe-back finish and the back button.
     */
    public Activity hostActivity;
    /**
     * A non-empty value switches loading to searchDrafts and hides the title bar. It comes from
     * the "kw" argument or from search.
     */
    public String keyword;
    public int sourceType;
    /**
     * Obtained in onAttach, so loadData and the dialogs depend on the fragment being attached
     * first.
     */
    public DraftStore draftManager;
    public int showFlag = 0;

    // 为true时不过滤sourceType为1000的通知
    public boolean judgeNoticeList;

    @Override
    public Class<Parcelable> getDataClass() {
        return null;
    }

    @Override
    public BaseAdapter createAdapter() {
        // Passing this as the item listener routes each row's delete to onNoticeDelete.
        NoticeListAdapter adapter = new NoticeListAdapter(hostActivity, dataList);
        adapter.setSourceType(sourceType);
        adapter.setNoticeItemListener(this);
        return adapter;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
        draftManager = DraftStore.getInstance(hostActivity);
        // Without arguments the defaults stay: no keyword, source type 0 and judgeNoticeList
        // false, so type-1000 drafts are filtered out.
        Bundle args = getArguments();
        if (args != null) {
            keyword = args.getString("kw");
            sourceType = args.getInt(NoteArgs.ARG_SOURCE_TYPE, 0);
            showFlag = args.getInt("isShow");
            judgeNoticeList = args.getBoolean("judgeNoticeList");
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_noticedraft_liet_loader;
    }

    @Override
    public void loadData() {
        // In search mode an empty search key loads nothing and leaves the list as it was.
        if (searchMode && StringUtils.isEmpty(searchKey)) return;
        List<NoticeInfo> data;
        if (StringUtils.isEmpty(keyword)) {
            // The store is read at once; only the UI update below is delayed by 500 ms.
            data = draftManager.getDrafts(0);
        } else {
            data = draftManager.searchDrafts(keyword, 0);
        }
        handler.postDelayed(() -> {
            loadingView.setVisibility(View.GONE);
            dataList.clear();
            for (NoticeInfo item : data) {
                // For example, drafts with source types 0, 1000 and 2 show two rows, unless
                // judgeNoticeList is true, which shows all three.
                if (judgeNoticeList || item.getSourceType() != 1000) {
                    dataList.add(item);
                }
            }
            adapter.notifyDataSetChanged();
            noDataView.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
            updateClearButton();
        }, 500L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The base view is wrapped so a horizontal swipe can leave the screen.
        SwipeBackLayout swipeLayout = new SwipeBackLayout(getContext());
        swipeLayout.enableSwipeBack();
        swipeLayout.setOnSwipeBackListener(new SwipeBackLayout.SwipeBackListener(){
            @Override
            public void onViewPositionChanged(float fractionAnchor, float fractionScreen) {

            }

            @Override
            public void onViewSwipeFinished(boolean isEnd) {
                if (isEnd) {
                    hostActivity.finish();
                    // Passing 0 and 0 closes the activity without a transition animation.
                    hostActivity.overridePendingTransition(0, 0);
                }
            }
        });

        return swipeLayout.wrap(v);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleBar.titleView.setText(getResources().getString(R.string.comment_draftbox));
        titleBar.titleView.setCompoundDrawables(null, null, null, null);
        titleBar.btnRight2.setText(getResources().getString(R.string.validate_cleanall));
        titleBar.btnRight2.setVisibility(View.VISIBLE);
        titleBar.btnRight2.setOnClickListener(this);
        titleBar.btnLeft.setOnClickListener(this);

        // 有关键字搜索时传过来，隐藏title
        if (!StringUtils.isEmpty(keyword)) {
            titleBar.setVisibility(View.GONE);
        } else {
            // Only the keyword-less draft box gets its own search bar.
            initSearchBar();
        }
        
        // MODE_NONE turns off swipe actions on rows, leaving taps and the item listener's delete.
        listView.setSwipeMode(SwipeListView.MODE_NONE);
        listView.setOnItemClickListener((adapterView, itemView, position, id) -> {
            // Clicks that arrive after the fragment has detached are ignored.
            if (getActivity() == null) return;
            NoticeInfo notice = (NoticeInfo) adapterView.getAdapter().getItem(position);
            Intent intent = new Intent(getActivity(), CreateNoticeActivity2.class);
            intent.putExtra("notice", notice);
            // "from" = 1 tells CreateNoticeActivity2 it was opened from the draft box.
            intent.putExtra("from", 1);
            startActivityForResult(intent, REQUEST_CODE_NOTICE);
        });

        if (reloadView != null) {
            // Retry reruns the same draft load, including the keyword and filter.
            reloadView.setOnClickListener(view -> loadData());
        }

        // Sets the clear button for whatever dataList holds at this point.
        updateClearButton();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_NOTICE) { // 重新加载草稿数据
            // Runs immediately, without loadData's 500 ms delay or the loading view.
            dataList.clear();
            // Reloads the drafts matching the keyword (all drafts without one), whatever the
            // resultCode, and applies the same sourceType-1000 filter as loadData.
            List<NoticeInfo> noticeList = StringUtils.isEmpty(keyword)
                    ? draftManager.getDrafts(0) : draftManager.searchDrafts(keyword, 0);
            int i;
            if (judgeNoticeList) {
                dataList.addAll(noticeList);
            } else {
                for (i = 0; i < noticeList.size(); i++) {
                    NoticeInfo item = noticeList.get(i);
                    if (item.getSourceType() != 1000) {
                        dataList.add(item);
                    }
                }
            }
            adapter.notifyDataSetChanged();
            updateClearButton();
        }
    }

    private void updateClearButton() {
        // Empty or null means nothing to clear, so the button is dimmed and disabled.
        if (dataList == null || dataList.isEmpty()) {
            titleBar.btnRight2.setTextColor(Color.parseColor("#808080"));
            titleBar.btnRight2.setEnabled(false);
        } else {
            titleBar.btnRight2.setTextColor(Color.parseColor("#0099ff"));
            titleBar.btnRight2.setEnabled(true);
        }
    }

    private void showClearDialog() {
        new ConfirmDialog(getActivity())
                .setMessage(R.string.note_draft_clear_notice)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.comment_clear, (dialog, which) -> {
                    // 清空本地草稿
                    draftManager.clearDrafts(0, 0);
                    // The store is cleared first, then the shown list, so both end up empty
                    // together.
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    // 展示空数据
                    noDataView.setVisibility(View.VISIBLE);
                    // 更新右上角按钮状态
                    updateClearButton();
                }).show();
    }

    /**
     * Click, share, edit and long-click callbacks from rows do nothing here; opening a draft goes
     * through the list's item click listener.
     */
    @Override
    public void onNoticeClick(NoticeInfo noticeInfo) {

    }

    @Override
    public void onNoticeShare(NoticeInfo noticeInfo) {

    }

    @Override
    public void onNoticeEdit(NoticeInfo noticeInfo) {

    }

    @Override
    public void onNoticeLongClick(NoticeInfo noticeInfo) {

    }

    @Override
    public void onNoticeDelete(NoticeInfo noticeInfo) {
        new ConfirmDialog(getActivity())
                .setMessage(R.string.message_notice_delete_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.something_xuexitong_delete, (dialog, which) -> {
                    // Removed from the store before the list, so a later reload does not bring it
                    // back.
                    draftManager.deleteDraft(noticeInfo);
                    // Removal goes through the list's remove(Object), so it matches the row by
                    // equals.
                    dataList.remove(noticeInfo);
                    adapter.notifyDataSetChanged();
                    updateClearButton();
                }).show();
    }

    /**
     * Static accessor for the host activity set in onAttach.
     */
    public static Activity getHostActivity(NoticeDraftFragment fragment) {
        return fragment.hostActivity;
    }

    @Override
    public String getUrl(String lastValue, int page) {
        // Drafts come from DraftStore in loadData, which never calls this.
        return null;
    }

    @Override
    public void onClick(View v) {
        // The click handling sits between the instrumentation enter and exit calls.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == titleBar.btnRight2) {
            showClearDialog();
        } else if (v == titleBar.btnLeft) {
            hostActivity.onBackPressed();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void search(String key) {
        // Stored before the base search so the load it triggers queries drafts by this key.
        this.keyword = key;
        super.search(key);
    }
}
