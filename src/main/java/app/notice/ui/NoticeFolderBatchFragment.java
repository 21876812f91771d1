/*
 * Batch-edit screen for a mixed list of folders and notices. The list and the current folder id
 * arrive in the fragment arguments. Selection lives in two lists that are shared with the adapter,
 * so mutating them and calling notifyDataSetChanged redraws the check marks. Selected items can be
 * deleted through NoticeRepository or, for notices, moved via MoveNoticeFolderActivity. Folders
 * can be reordered by drag, and the resulting order is posted as JSON on confirm or on leaving.
 * Folders created elsewhere arrive over EventBus while the fragment is attached. Static
 * pass-through methods expose private state and methods to code outside the instance.
 */
package app.notice.ui;

import app.base.BaseFragment;
import app.common.util.ViewFinder;
import app.common.dialog.ConfirmDialog;
import app.notice.db.FolderManager;
import app.notice.db.NoticeManager;
import notice.model.FoldersHolder;
import notice.repository.NoticeRepository;
import app.presenter.NoticeFolderPresenter;
import app.base.util.NetworkUtils2;
import app.base.util.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.common.NoDataTipView;
import com.elnoren.mobile.common.TitleBarView;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.bean.Folders;
import com.elnoren.mobile.notify.ui.MoveNoticeFolderActivity;
import com.elnoren.mobile.notify.ui.NoticeListAdapter;
import com.elnoren.mobile.notify.widget.NoticeBatchEditingHeader;
import com.elnoren.study.account.AccountManager;
import com.mobeta.android.dslv.DragSortListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class NoticeFolderBatchFragment extends BaseFragment implements View.OnClickListener, DragSortListView.DropListener {
    /**
     * Request code for the move screen. onActivityResult reacts only when this code comes back
     * with RESULT_OK.
     */
    public static final int REQUEST_CODE_MOVE = 10;
    public Activity activity;
    public TitleBarView titleBar;
    public DragSortListView listView;
    public NoticeBatchEditingHeader batchHeader;
    public BaseAdapter adapter;
    public View loadingView;
    public View reloadView;
    public NoDataTipView noDataTip;
    /**
     * Items in display order, holding Folders and NoticeInfo entries. The same list is handed to
     * the adapter and to the move screen. Its order is what buildAndSaveOrder turns into saved
     * folder orders.
     */
    public List<Parcelable> listData = new ArrayList<>();
    public NoticeFolderPresenter presenter;
    /**
     * Zero means the root list. In that state onCreateNoticeFolder accepts new folders, and the
     * value is also passed on to the move screen.
     */
    public int folderId;
    public LinearLayout editLayout;
    public TextView deleteButton;
    public TextView moveButton;
    /**
     * Set by drop when the folder order no longer matches the stored orders. showSaveDialog reads
     * it to decide whether to ask before leaving.
     */
    public boolean orderChanged;
    /**
     * Set once a move has succeeded. It is returned to the calling activity as the isRefreshed
     * extra when the screen finishes.
     */
    public boolean refreshed;
    /**
     * Selected folders and notices, given by reference to the adapter in createAdapter. Any code
     * that changes them must call notifyDataSetChanged and usually updateButtonStates so the list
     * and the bottom buttons stay in step.
     */
    public List<Folders> foldersCheckedList = new ArrayList<>();
    public List<NoticeInfo> noticesCheckedList = new ArrayList<>();

    public FolderManager folderManager;
    public NoticeManager noticeManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        this.presenter = new NoticeFolderPresenter(activity);
        this.folderManager = FolderManager.getInstance(activity);
        this.noticeManager = NoticeManager.getInstance(activity);
        Bundle bundle = getArguments();
        // Without arguments, the empty list and folder id 0 set at construction are kept.
        if (null != bundle) {
            listData = bundle.getParcelableArrayList("mListData");
            folderId = bundle.getInt("folderId");
        }
        // Registered here and unregistered in onDetach, so onCreateNoticeFolder only receives
        // events while the fragment is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_noticefolder_batchedit, container, false);
        bindViews(contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleBar.btnRight3.setText(getResources().getString(R.string.ok));
        titleBar.btnRight3.setTextColor(Color.parseColor("#0099ff"));
        titleBar.btnLeft3.setText(getResources().getString(R.string.bookCollections_SelectAll));
        titleBar.btnLeft3.setTextColor(Color.parseColor("#0099ff"));
        titleBar.titleView.setText(getResources().getString(R.string.pcenter_notes_my_reorder));
        titleBar.titleView.setCompoundDrawables(null, null, null, null);
        titleBar.btnLeft.setVisibility(View.VISIBLE);
        titleBar.btnLeft3.setVisibility(View.VISIBLE);
        titleBar.btnRight.setVisibility(View.GONE);
        titleBar.btnRight2.setVisibility(View.GONE);
        titleBar.btnLeft.setOnClickListener(NoticeFolderBatchFragment.this);
        titleBar.btnLeft3.setOnClickListener(NoticeFolderBatchFragment.this);
        titleBar.btnRight3.setOnClickListener(NoticeFolderBatchFragment.this);
        moveButton.setOnClickListener(NoticeFolderBatchFragment.this);
        deleteButton.setOnClickListener(NoticeFolderBatchFragment.this);
        // Move and delete stay disabled until something is selected. From then on,
        // updateButtonStates controls them.
        moveButton.setClickable(false);
        deleteButton.setClickable(false);
        // The header must exist before updateHeaderState runs, since that method switches it
        // between its folder and no-folder states.
        batchHeader = new NoticeBatchEditingHeader(getContext());
        listView.addHeaderView(batchHeader);
        updateHeaderState();
        // The adapter is built after onAttach has filled listData, so it wraps the final list
        // instance.
        adapter = createAdapter();
        listView.setAdapter(adapter);
        listView.setDragEnabled(true);
        listView.setDropListener(this);
        listView.setOnItemClickListener(new NoticeItemClickListener(this));
        // A checked state here pairs with the select-all label. toggleSelectAll and the per-item
        // toggles switch it to unchecked with the cancel label once everything is selected.
        setSelectAllChecked(true);
    }

    /**
     * Edit mode together with the shared checked lists lets the adapter render selection state
     * straight from this fragment's lists.
     */
    public BaseAdapter createAdapter() {
        NoticeListAdapter adapter = new NoticeListAdapter(activity, listData);
        adapter.setCheckedFolders(foldersCheckedList);
        adapter.setCheckedNotices(noticesCheckedList);
        adapter.setEditMode(true);
        return adapter;
    }

    public void bindViews(View contentView) {
        titleBar = (TitleBarView) ViewFinder.find(contentView, R.id.viewTitleBar);
        listView = (DragSortListView) ViewFinder.find(contentView, R.id.listView);
        loadingView = ViewFinder.find(contentView, R.id.viewLoading);
        reloadView = ViewFinder.find(contentView, R.id.viewReload);
        noDataTip = (NoDataTipView) ViewFinder.find(contentView, R.id.vg_no_list_tip);
        editLayout = (LinearLayout) ViewFinder.find(contentView, R.id.ll_edit);
        deleteButton = (TextView) ViewFinder.find(contentView, R.id.tv_delete);
        moveButton = (TextView) ViewFinder.find(contentView, R.id.tv_move);

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Taps within 300 ms of the previous one are dropped. The instrumentation exit call must
        // run before returning so it pairs with the enter call above.
        if (CommonUtils.isFastClick(300L)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v == titleBar.btnLeft3) {
            toggleSelectAll();
        } else if (v == titleBar.btnRight3) {
            // The confirm button is hidden before saving, so a second tap cannot send the same
            // order twice.
            titleBar.btnRight3.setVisibility(View.GONE);
            buildAndSaveOrder(false);
        } else if (v == titleBar.btnLeft) {
            showSaveDialog();
        } else if (v == deleteButton) {
            confirmDelete();
        } else if (v == moveButton) {
            moveSelectedNotices();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void confirmDelete() {
        // Builds comma-separated lists, with folders by uuid and notices by id, and strips the
        // trailing comma. For example, folders with uuids a and b give "a,b", and an empty
        // selection gives an empty string.
        StringBuffer folderUuids = new StringBuffer();
        if (foldersCheckedList.size() > 0) {
            for (int i = 0; i < foldersCheckedList.size(); i++) {
                folderUuids.append(foldersCheckedList.get(i).getUuid());
                folderUuids.append(",");
            }
            if (folderUuids.length() > 0) {
                folderUuids = folderUuids.deleteCharAt(folderUuids.length() - 1);
            }
        }

        StringBuffer idsStr = new StringBuffer();
        if (noticesCheckedList.size() > 0) {
            for (int i = 0; i < noticesCheckedList.size(); i++) {
                idsStr.append(noticesCheckedList.get(i).getId());
                idsStr.append(",");
            }
            if (idsStr.length() > 0) {
                idsStr = idsStr.deleteCharAt(idsStr.length() - 1);
            }
        }
        // A lone selected folder with a notice count of 0 and no selected notices is deleted at
        // once. Every other selection goes through a confirm dialog, whose message depends on
        // whether any folder is selected.
        if (noticesCheckedList.size() == 0 &&
                foldersCheckedList.size() == 1 &&
                foldersCheckedList.get(0).getNoticeCount() == 0) {
            deleteSelectedIds(folderUuids.toString(), idsStr.toString());
        } else {
            // The confirm listener receives the two built buffers and carries out the delete when
            // the positive button is pressed.
            new ConfirmDialog(activity)
                    .setMessage(getString(foldersCheckedList.size() == 0 ? R.string.history_file_delete_dialog : R.string.pcenter_folder_delete))
                    .setPositiveButton(getString(R.string.delete_resource), new FolderDeleteConfirmListener(this, folderUuids, idsStr))
                    .setNegativeButton(getString(R.string.comment_cancle),null)
                    .show();
        }
    }

    public void moveSelectedNotices() {
        // Ids are joined with a trailing comma left in place, so notices 5 and 7 give "5,7,". eum
        // counts the selected notices whose getIsread() returns 0.
        StringBuffer ids = new StringBuffer();
        int eum = 0;
        for (int i = 0; i < noticesCheckedList.size(); i++) {
            NoticeInfo info = noticesCheckedList.get(i);
            if (info.getIsread() == 0) {
                eum++;
            }
            ids.append(info.getId());
            ids.append(",");
        }
        Intent intent = new Intent(activity, MoveNoticeFolderActivity.class);
        intent.putExtra("folderId", folderId);
        intent.putExtra("noticeId", ids.toString());
        intent.putExtra("moveNoticeNumber", noticesCheckedList.size());
        intent.putExtra("eum", eum);
        intent.putParcelableArrayListExtra("mListData", (ArrayList<? extends Parcelable>) listData);
        startActivityForResult(intent, REQUEST_CODE_MOVE);
    }

    private void deleteSelectedIds(String folderIds, String noticeIds) {
        if (!NetworkUtils2.isNetworkAvailable(activity)) {
            ToastUtils.showNoNetwork(activity);
            return;
        }

        if (AccountManager.getInstance().isGuest()) {
            AccountManager.getInstance().toLogin();
            return;
        }
        // The delete result is handled by FolderDeleteObserver, which reaches back into this
        // fragment through the static accessors.
        NoticeRepository.getInstance().deleteFolder(this, folderIds, noticeIds,new FolderDeleteObserver(NoticeFolderBatchFragment.this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful move from REQUEST_CODE_MOVE changes the list. Any other result leaves
        // the selection and list as they were.
        if (requestCode == REQUEST_CODE_MOVE && resultCode == Activity.RESULT_OK) {
            // Each moved notice is removed from listData by matching id. Only the first match is
            // removed, and the inner break keeps the index loop from running on after the list has
            // shrunk.
            for (NoticeInfo notice : noticesCheckedList) {
                for (int i = 0; i < listData.size(); i++) {
                    Parcelable obj = listData.get(i);
                    if (obj instanceof NoticeInfo) {
                        NoticeInfo info = (NoticeInfo) obj;
                        if (notice.getId() == info.getId()) {
                            listData.remove(i);
                            break;
                        }
                    }
                }
            }
            // When the move screen returns the target folder, its unread count is copied onto the
            // matching folder in listData, which is matched by id.
            Folders folder = data.getParcelableExtra("folder");
            if (folder != null) {
                for (int i = 0; i < listData.size(); i++) {
                    Parcelable obj = listData.get(i);
                    if (obj instanceof Folders) {
                        Folders foldersObj = (Folders) obj;
                        if (folder.getId() == foldersObj.getId()) {
                            foldersObj.setNoReadCount(folder.getNoReadCount());
                            break;
                        }
                    }
                }
            }
            // With nothing left to select, the select-all button is hidden.
            if (listData.size() == 0) {
                titleBar.btnLeft3.setVisibility(View.GONE);
            }
            // The moved notices are gone, so their selection is cleared. The buttons and list are
            // then refreshed to match, and the move is recorded for finishActivity.
            noticesCheckedList.clear();
            updateButtonStates();
            adapter.notifyDataSetChanged();
            refreshed = true;
        }

    }

    private void buildAndSaveOrder(final boolean openNoticeEditor) {
        JSONArray topFolders = new JSONArray();
        JSONArray notTopFolders = new JSONArray();
        JSONObject uuidsOrder = new JSONObject();
        for (int i = 0; i < listData.size(); i++) {
            Parcelable folder = listData.get(i);
            if (folder instanceof Folders) {
                Folders f = (Folders) folder;
                // Orders count down from the list size, so earlier items rank higher. Notices use
                // up positions but receive no order. For example, the list [F1, F2, N] gives F1
                // order 3 and F2 order 2. The new orders are written onto the Folders objects
                // before anything is sent.
                f.setOrder(listData.size() - i);
                try {
                    // Folders with getTop() equal to 1 go into the top array, and all others into
                    // the default array. Both arrays keep list order.
                    if (f.getTop() == 1) {
                        JSONObject object = new JSONObject();
                        object.put("uuid", f.getUuid());
                        object.put("order", f.getOrder());
                        topFolders.put(object);
                    } else {
                        JSONObject object = new JSONObject();
                        object.put("uuid", f.getUuid());
                        object.put("order", f.getOrder());
                        notTopFolders.put(object);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }
        // The payload has the shape {"top":[{"uuid":…,"order":…}],"default":[…]}. A folder whose
        // JSON put fails is simply missing from its array.
        try {
            uuidsOrder.put("top", topFolders);
            uuidsOrder.put("default", notTopFolders);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The instrumentation toString serialises the object into the string sent to the server.
        saveOrderJson(NBSJSONObjectInstrumentation.toString(uuidsOrder), openNoticeEditor);
    }

    /**
     * Nothing is sent without a network, or when AccountManager.getInstance().isGuest() is true.
     */
    private void saveOrderJson(String uuidsOrder, final boolean openNoticeEditor) {
        if (!NetworkUtils2.isNetworkAvailable(activity)) {
            ToastUtils.showNoNetwork(activity);
            return;
        }

        if (AccountManager.getInstance().isGuest()) {
            AccountManager.getInstance().toLogin();
            return;
        }
        // The openNoticeEditor flag is passed to FolderLoadObserver, which handles the save
        // result.
        NoticeRepository.getInstance().saveFolderOrder(this, uuidsOrder,
                new FolderLoadObserver(NoticeFolderBatchFragment.this, openNoticeEditor));
    }

    private void showSaveDialog() {
        // With no pending reorder, the screen closes at once. Otherwise the user chooses between
        // the no and save buttons, each handled by its own listener.
        if (!orderChanged) {
            finishActivity();
        } else {
            new ConfirmDialog(activity)
                    .setMessage(getString(R.string.pcenter_folder_save))
                    .setNegativeButton(getString(R.string.no),new FolderDeleteClickListener(this))
                    .setPositiveButton(getString(R.string.course_edit_save),new ConfirmDialogListener(this))
                    .show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view takes focus so that KeyBackListener receives key events, and a back press
        // is routed through confirmSave.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new KeyBackListener(this));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void drop(int from, int to) {
        // Dropping an item where it started changes nothing and skips the order check.
        if (from == to) {
            return;
        }
        Parcelable known = listData.get(from);
        Parcelable want = listData.get(to);

        // Notices cannot be dragged, and a folder cannot be dropped onto a notice's slot. Each
        // case shows a toast and leaves the list unchanged.
        if (known instanceof NoticeInfo) {
            ToastUtils.show(activity, "通知不可手动排序哦");
            return;
        }

        if (want instanceof NoticeInfo) {
            ToastUtils.show(activity, "文件夹不可与通知混排哦");
            return;
        }
        // The condition holds when the dragged folder's top value is 0 or 1 and differs from the
        // target's. In that case a top folder cannot cross into the non-top group, or the reverse.
        if (known instanceof Folders && want instanceof Folders) {
            Folders knownFolder = (Folders) known;
            Folders wantFolder = (Folders) want;
            if (knownFolder.getTop() == 0 && (knownFolder.getTop() != wantFolder.getTop()) ||
                    knownFolder.getTop() == 1 && (knownFolder.getTop() != wantFolder.getTop())) {
                ToastUtils.show(activity, "置顶文件夹不可与未置顶文件夹混排哦");
                return;
            }
        }

        // The item is moved by removing it and reinserting it at the target index, so the items in
        // between shift by one.
        listData.remove(from);
        listData.add(to, known);
        // Stored orders are descending after each save. An ascending pair therefore means the user
        // has reordered, which shows the confirm button. Dragging back to the saved order clears
        // orderChanged and hides the button again.
        if (isOrderInvalid()) {
            orderChanged = true;
            titleBar.btnRight3.setVisibility(View.VISIBLE);
        } else {
            orderChanged = false;
            titleBar.btnRight3.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    private void finishActivity() {
        // The isRefreshed extra lets the caller know whether a move changed the data while this
        // screen was open.
        Intent intent = new Intent();
        intent.putExtra("isRefreshed", refreshed);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    // True when the folder orders inside a top/non-top group are no longer descending.
    private boolean isOrderInvalid() {
        // before starts at 1, so a leading top folder continues the group and a leading non-top
        // folder starts a new one. Notices are skipped. For example, top orders 5 and 4 followed
        // by default orders 3 and 2 pass. Swapping the first two gives 4 then 5, and 4 < 5 returns
        // true. A change of top value resets the comparison, so orders are only compared within
        // one group.
        int before = 1;
        int top1 = -1;
        for (int i = 0; i < listData.size(); i++) {
            Parcelable folder = listData.get(i);
            if (folder instanceof Folders) {
                Folders f = (Folders) folder;
                if (before != f.getTop()) {
                    before = f.getTop();
                    top1 = f.getOrder();
                } else {
                    if (top1 != -1) {
                        int top2 = f.getOrder();
                        if (top1 < top2) {
                            return true;
                        }
                        top1 = top2;
                    } else {
                        top1 = f.getOrder();
                    }
                }
            }
        }
        return false;
    }

    // Sets the header depending on whether the list contains folders, then resets the selection.
    private void updateHeaderState() {
        // Both selection lists are empty when onActivityCreated calls this, so each toggle adds.
        // foldersCheckedList therefore ends non-empty exactly when listData holds at least one
        // folder. The lists are cleared afterwards so nothing starts selected.
        for (int i = 0; i < listData.size(); i++) {
            Parcelable folder = listData.get(i);
            if (folder instanceof Folders) {
                Folders f = (Folders) folder;
                if (foldersCheckedList.contains(f)) {
                    foldersCheckedList.remove(f);
                } else {
                    foldersCheckedList.add(f);
                }
            } else if (folder instanceof NoticeInfo) {
                NoticeInfo info = (NoticeInfo) folder;
                if (noticesCheckedList.contains(info)) {
                    noticesCheckedList.remove(info);
                } else {
                    noticesCheckedList.add(info);
                }
            }
        }
        if (foldersCheckedList.isEmpty()) {
            batchHeader.showNoFolderState();
        } else {
            batchHeader.showFolderState();
        }
        foldersCheckedList.clear();
        noticesCheckedList.clear();


    }

    private void updateButtonStates() {
        // There are three states. With nothing selected, both buttons are grey and disabled. Any
        // selected folder leaves only delete enabled, since only notices can be moved. Notices
        // alone enable both buttons.
        if (foldersCheckedList.isEmpty() && noticesCheckedList.isEmpty()) {
            moveButton.setClickable(false);
            deleteButton.setClickable(false);
            moveButton.setTextColor(Color.parseColor("#b3b3b3"));
            deleteButton.setTextColor(Color.parseColor("#b3b3b3"));
            moveButton.setBackgroundColor(Color.parseColor("#f5f6f8"));
            deleteButton.setBackgroundColor(Color.parseColor("#f5f6f8"));
        } else if (!foldersCheckedList.isEmpty()) {
            moveButton.setClickable(false);
            deleteButton.setClickable(true);
            moveButton.setTextColor(Color.parseColor("#b3b3b3"));
            deleteButton.setTextColor(Color.parseColor("#ffffff"));
            moveButton.setBackgroundColor(Color.parseColor("#f5f6f8"));
            deleteButton.setBackgroundColor(Color.parseColor("#ff3b30"));
        } else {
            moveButton.setClickable(true);
            deleteButton.setClickable(true);
            moveButton.setTextColor(Color.parseColor("#ffffff"));
            deleteButton.setTextColor(Color.parseColor("#ffffff"));
            moveButton.setBackgroundColor(Color.parseColor("#3e9cfa"));
            deleteButton.setBackgroundColor(Color.parseColor("#ff3b30"));
        }
    }

    private void setSelectAllChecked(boolean checked) {
        // true shows the select-all label and false shows the cancel-all label. The button's
        // checked state is kept paired with its text.
        if (checked) {
            titleBar.btnLeft3.setChecked(true);
            titleBar.btnLeft3.setText(getString(R.string.bookCollections_SelectAll));
        } else {
            titleBar.btnLeft3.setChecked(false);
            titleBar.btnLeft3.setText(getString(R.string.bookCollections_canselSelectAll));
        }
    }

    private void toggleSelectAll() {
        // The current checked state decides the action. Unchecked selects every item in listData,
        // split by type into the two lists. Checked clears both lists. Both paths then refresh the
        // buttons and the list.
        if (!titleBar.btnLeft3.isChecked()) {
            foldersCheckedList.clear();
            noticesCheckedList.clear();
            for (Object item: listData) {
                if (item instanceof NoticeInfo) {
                    NoticeInfo info = (NoticeInfo) item;
                    noticesCheckedList.add(info);
                } else if (item instanceof Folders) {
                    Folders f = (Folders) item;
                    foldersCheckedList.add(f);
                }
            }
            setSelectAllChecked(false);
        } else {
            foldersCheckedList.clear();
            noticesCheckedList.clear();
            setSelectAllChecked(true);
        }
        updateButtonStates();
        adapter.notifyDataSetChanged();
    }

    private void toggleNoticeSelection(NoticeInfo noticeInfo) {
        if (noticesCheckedList.contains(noticeInfo)) {
            noticesCheckedList.remove(noticeInfo);
        } else {
            noticesCheckedList.add(noticeInfo);
        }
        updateButtonStates();
        // Once the selected count equals the list size, the button switches to its cancel-all
        // state. For example, with 3 items, 2 selected folders and this notice selected, 3 equals
        // 3. The contains check before adding keeps duplicates out of this count.
        if (noticesCheckedList.size() + foldersCheckedList.size() == listData.size()) {
            setSelectAllChecked(false);
        } else {
            setSelectAllChecked(true);
        }
        adapter.notifyDataSetChanged();
    }

    private void toggleFolderSelection(Folders folder) {
        if (foldersCheckedList.contains(folder)) {
            foldersCheckedList.remove(folder);
        } else {
            foldersCheckedList.add(folder);
        }
        updateButtonStates();
        // Same all-selected test as for notices, so select-all tracks selection whichever item
        // type changes.
        if (noticesCheckedList.size() + foldersCheckedList.size() == listData.size()) {
            setSelectAllChecked(false);
        } else {
            setSelectAllChecked(true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The static methods from here on are plain pass-throughs that give outside code access to
     * this fragment's private methods and fields.
     */
    public static void confirmSave(NoticeFolderBatchFragment fragment) {
        fragment.showSaveDialog();
    }

    public static List<Parcelable> getItems(NoticeFolderBatchFragment fragment) {
        return fragment.listData;
    }

    public static List<Folders> getSelectedFolders(NoticeFolderBatchFragment fragment) {
        return fragment.foldersCheckedList;
    }

    public static FolderManager getFolderManager(NoticeFolderBatchFragment fragment) {
        return fragment.folderManager;
    }

    public static NoticeFolderPresenter getPresenter(NoticeFolderBatchFragment fragment) {
        return fragment.presenter;
    }

    public static List<NoticeInfo> getSelectedNotices(NoticeFolderBatchFragment fragment) {
        return fragment.noticesCheckedList;
    }

    public static NoticeManager getNoticeManager(NoticeFolderBatchFragment fragment) {
        return fragment.noticeManager;
    }

    public static TitleBarView getTitleBar(NoticeFolderBatchFragment fragment) {
        return fragment.titleBar;
    }

    public static void refreshButtonStates(NoticeFolderBatchFragment fragment) {
        fragment.updateButtonStates();
    }

    public static void finishActivity(NoticeFolderBatchFragment fragment) {
        fragment.finishActivity();
    }

    public static BaseAdapter getAdapter(NoticeFolderBatchFragment fragment) {
        return fragment.adapter;
    }

    public static Activity getActivity(NoticeFolderBatchFragment fragment) {
        return fragment.activity;
    }

    public static void toggleFolder(NoticeFolderBatchFragment fragment, Folders folder) {
        fragment.toggleFolderSelection(folder);
    }

    /**
     * Stores the flag and returns the same value it was given.
     */
    public static boolean setRefreshed(NoticeFolderBatchFragment fragment, boolean refreshed) {
        fragment.refreshed = refreshed;
        return refreshed;
    }

    public static boolean setOrderChanged(NoticeFolderBatchFragment fragment, boolean orderChanged) {
        fragment.orderChanged = orderChanged;
        return orderChanged;
    }

    public static void toggleNotice(NoticeFolderBatchFragment fragment, NoticeInfo noticeInfo) {
        fragment.toggleNoticeSelection(noticeInfo);
    }

    public static void saveOrder(NoticeFolderBatchFragment fragment, boolean openNoticeEditor) {
        fragment.buildAndSaveOrder(openNoticeEditor);
    }

    public static void deleteByIds(NoticeFolderBatchFragment fragment, String folderIds, String noticeIds) {
        fragment.deleteSelectedIds(folderIds, noticeIds);
    }

    @Subscribe
    public void onCreateNoticeFolder(FoldersHolder foldersHolder) {
        // New folders are added only to the root list, which is the one with folderId 0.
        if (folderId != 0) {
            return;
        }
        Folders folder1 = foldersHolder.getFolders();
        // contains uses equals, so a folder already in the list is not inserted a second time.
        if (listData.contains(folder1)) {
            return;
        }
        // The new folder goes before the first non-top folder or the first notice. If the list has
        // only top folders, or is empty, it is appended at the end.
        for (int i = 0; i < listData.size(); i++) {
            Parcelable type = listData.get(i);
            if (type instanceof Folders) {
                Folders folder2 = (Folders) type;
                if (folder2.getTop() == 0) {
                    listData.add(i, folder1);
                    break;
                }
            } else if (type instanceof NoticeInfo) {
                listData.add(i, folder1);
                break;
            }
        }
        if (!listData.contains(folder1)) {
            listData.add(folder1);
        }

    }
}
