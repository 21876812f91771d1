/*
 * Shows a mixed list of notes, notebooks and note infos for the root, for one notebook or for
 * search results, or works as a picker that collects notes and notebooks up to a limit. onAttach
 * reads the arguments and gets the stores, onCreateView registers with EventBus and builds the
 * toolbar, list and adapter, and onActivityCreated starts the first reloadNotes, which runs
 * NoteListLoader on a shared executor after cancelling any earlier run. Rows are edited in place
 * in listItems, followed by a notify on the adapter. Picks live in selectedNotes and
 * selectedNoteBooks, and finishWithSelection returns them to the host activity.
 */
package app.filepicker.ui;

import app.base.task.TaskCallback;
import app.common.util.ActivityUtils;
import app.common.util.DensityUtils;
import app.base.util.NetworkUtils2;
import app.common.util.StringUtils;
import app.base.util.ToastUtils;
import app.main.flower.loader.NoteFolderLoader;
import a.f.n.base.ActivityLauncher;
import app.ApiUrls;
import app.main.mobile.base.BaseFragment2;
import app.note.NoteArgs;
import app.main.mobile.common.ThreadPools;
import app.profile.LoginChecker;
import app.protect.input.InputMethodHelper;
import app.main.mobile.note.NoteChangeNotifier;
import app.main.mobile.note.NoteDetailLoader;
import app.main.mobile.note.NoteListCallbacks;
import app.main.mobile.note.NotePager;
import app.main.mobile.note.NoteSyncManager;
import app.main.mobile.note.dao.NoteBookDao;
import app.main.mobile.note.dao.NoteDao;
import app.main.mobile.note.event.NoteBookEvent;
import app.main.mobile.note.event.NoteChangedEvent;
import app.main.mobile.note.event.NoteListRefreshEvent;
import app.main.mobile.note.event.SyncFinishEvent;
import note.sync.NoteDetailLoadTask;
import note.sync.NoteManager;
import app.note.listener.NoteMenuPopup;
import app.client.mobile.schedule.data.NoteShareSender;
import app.main.mobile.praise.PraiseHelper;
import app.core.mobile.note.NoteRefreshHelper;
import app.attachment.NoteAttachmentFactory;
import app.common.dialog.ConfirmDialog;
import app.core.common.popup.PopupManager;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.library.widget.ActionView;
import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.group.NotifyFrom;
import com.elnoren.mobile.note.ContentItems;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.bean.TShareNoteDataList;
import com.elnoren.mobile.note.ui.CreateNoteActivity;
import com.elnoren.mobile.note.ui.MoveFolderActivity;
import com.elnoren.mobile.note.ui.NoteBookEditActivity;
import com.elnoren.mobile.note.ui.ShowNoteActivity;
import com.elnoren.mobile.note.viewmodel.NoteListViewModel;
import com.elnoren.mobile.note.widget.NewNoteItem;
import com.elnoren.mobile.resource.flower.FriendFlowerData;
import com.elnoren.mobile.search.widget.SearchBar;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.widget.SwipeListView;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen-level controller for the note list. It answers the adapter's row callbacks, the new-note
 * item, the sync header click and EventBus events. It keeps list and selection state in public
 * fields, which its helper classes reach through the static accessors at the end.
 */
@NBSInstrumented
public class NoteListFragment extends BaseFragment2 implements NoteListCallbacks, NoteListAdapter.NoteListAdapterCallback, View.OnClickListener, NewNoteItem.NewNoteItemCallback {
    /**
     * Request code for a child list opened by openNoteBook. onActivityResult passes an OK result
     * straight up, finishes on result 3 in some cases, and otherwise merges the selection the
     * child returns.
     */
    public static final int REQUEST_NOTE_LIST = 588;
    /**
     * Loader id for the detail request in loadNoteDetails. That method destroys the loader before
     * each init, so a new url is never dropped by a reused loader.
     */
    public static final int LOADER_NOTE_DETAIL = 599;
    /**
     * Result of MoveFolderActivity; only RESULT_OK closes swiped rows and reloads.
     */
    public static final int REQUEST_MOVE_FOLDER = 662;
    /**
     * Used both for a new notebook in openNoteBookEditor and for an edit in editNoteBook;
     * RESULT_OK reloads the list.
     */
    public static final int REQUEST_NOTEBOOK_EDIT = 636;
    /**
     * Result of the notebook detail screen; RESULT_OK reloads.
     */
    public static final int REQUEST_NOTEBOOK_DETAIL = 678;
    /**
     * onActivityResult returns at once for this code.
     */
    public static final int REQUEST_NOTEBOOK_SHOW = 679;
    /**
     * Used by openNoteBook for the cid "-3" and "-2" notebooks. onActivityResult has no branch for
     * it, so its result ends in collectSelectedNoteBooks.
     */
    public static final int REQUEST_NOTEBOOK_LIST = 680;
    public static final int MAX_ITEM_COUNT = 5;

    /**
     * Static, so every instance of this fragment shares both executors. List loads and note saves
     * go to the network one; notebook counting and updates go to the database one.
     */
    public static Executor NETWORK_EXECUTOR = ThreadPools.newExecutor();
    public static Executor DB_EXECUTOR = ThreadPools.newExecutor();

    public Activity hostActivity;
    public LoaderManager mLoaderManager;

    public NoteSyncManager noteSyncManager;
    public NoteDao noteDao;
    public NoteBookDao noteBookDao;
    public NotePager notePager;
    public NoteBook noteBook;
    /**
     * Mixed rows of Note, NoteBook and NoteInfo. The same instance goes to the pager and the
     * adapter, so code changes it in place and then calls notifyDataSetChanged. It is never
     * replaced after onAttach.
     */
    public ArrayList<Parcelable> listItems;
    public String searchKeyword;
    /**
     * Picked notes and notebooks. Both lists are matched by cid and limited by selectLimit. They
     * are handed to the adapter for drawing checks and put into the arguments so results carry
     * them.
     */
    public ArrayList<Note> selectedNotes = new ArrayList<>();
    public ArrayList<NoteBook> selectedNoteBooks = new ArrayList<>();
    /**
     * -1 when the argument is absent. Values above 0 give the root list the shared title and make
     * isSharedMode true; exactly 1 picks the shared menu in showMenuPopup.
     */
    public int openedState = -1;
    /**
     * updateEmptyVisibility notifies the adapter only when both this and loadFinished are true.
     */
    public boolean networkError = false;
    public boolean loadFinished = false;
    /**
     * Runs the delayed refresh runnables and the sync status reset on the main thread.
     */
    public Handler uiHandler = new UiHandler(this);
    public NoteListViewModel viewModel;
    /** The one observer of the bin's count: observing again adds none. */
    private final RecycleBinCountObserver recycleBinObserver = new RecycleBinCountObserver(this);
    /**
     * When 6, openCreateNote opens the editor with the draft page type.
     */
    public int notebookType;
    public String courseId;
    public String classId;
    /**
     * The running NoteBookCountTask. runNoteBookTask cancels it before starting a new one, and
     * onPause cancels it when the fragment leaves the screen.
     */
    public AsyncTask<Object, Object, Object> pendingTask;
    /**
     * Width in pixels of one of three columns, sent as an argument of the detail url.
     */
    public int itemWidth;
    /**
     * Set by scheduleReload; onResume clears it and reloads once.
     */
    public boolean reloadOnResume;

    /**
     * The NoteManager singleton, used here to sync notes, to load notebooks by cid and to search.
     */
    public NoteManager noteSearchHelper;

    public CToolbar toolbar;

    /**
     * Subscriber with the default posting thread mode, so it runs on whichever thread posted the
     * event. It drops the event once the host activity is destroyed; otherwise refreshNoteItem
     * removes the row with the same cid. removeNoteFromList posts this event itself after removing
     * its row, so no second row goes.
     */
    @Subscribe
    public void onNotifyDataSetChanged(NoteChangedEvent event) {
        if (ActivityUtils.isActivityDestroyed(hostActivity)) {
            return;
        }
        final Note note = event.getNote();
        if (note != null) {
            refreshNoteItem(note);
        }
    }

    /**
     * Handles toolbar action clicks; initView sets it on the toolbar.
     */
    public CToolbar.OnActionClickListener toolbarClickListener = new NoteToolbarActionListener(this);

    public View emptyView;
    public TextView emptyTipView;
    public SearchBar searchBar;
    public View searchBarView;
    public View emptyArrowView;

    public NoteListAdapter adapter;
    public SwipeListView listView;
    public TextView noticeText;

    public View updateHeader;
    public View searchContainer;

    public ImageView updateIcon;

    public View loadingView;
    public AnimationDrawable updateAnimation;
    public TextView titleView;
    public ActionView leftAction;
    public ActionView rightAction;
    public ActionView rightAction2;
    /**
     * Kept so showDraftRecoveryDialog can dismiss an earlier dialog before it shows a new one.
     */
    public ConfirmDialog draftDialog;
    public Bundle fragmentArgs;
    /**
     * From "limitCount"; 0 or less means picks are not limited.
     */
    public int selectLimit;
    /**
     * With NoteArgs.PAGE_TYPE_SELECT only notes count toward selectLimit; otherwise notes and
     * notebooks both count.
     */
    public int pageType;
    /**
     * The signed-in user's entry from the flower list, also handed to the adapter.
     */
    public FriendFlowerData currentUserFlower;

    /**
     * The arguments are required, because onAttach reads them without a null check.
     */
    public static NoteListFragment newInstance(Bundle args) {
        NoteListFragment fragment = new NoteListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing unless LoginChecker passes. The editor gets the current notebook (null at the
     * root) plus the class and course ids. Its request code 62226 returns at once in
     * onActivityResult, so no reload follows.
     */
    public void openCreateNote() {
        if (!LoginChecker.check(getContext(), false)) {
            return;
        }

        Intent intent = new Intent(getActivity(), CreateNoteActivity.class);
        intent.putExtra("noteBook", noteBook);
        intent.putExtra("useNewEditor", true);
        intent.putExtra("isSaveDraft", true);
        if (notebookType == 6) {
            intent.putExtra(NoteArgs.PAGE_TYPE, NoteArgs.PAGE_TYPE_DRAFT);
        }
        intent.putExtra("classId", classId);
        intent.putExtra("courseId", courseId);
        startActivityForResult(intent, 62226);
    }

    /**
     * Opens the editor for a new notebook, passing the current one as parent when inside a
     * notebook.
     */
    public void openNoteBookEditor() {
        Intent intent = new Intent(getActivity(), NoteBookEditActivity.class);
        intent.putExtra("openedState", openedState);
        if (noteBook != null) {
            intent.putExtra("pNoteBook", noteBook);
        }
        startActivityForResult(intent, REQUEST_NOTEBOOK_EDIT);
    }

    /**
     * An empty puid ends the method with no flag set. Offline, a toast shows and networkError is
     * set before updateEmptyVisibility. Online, NoteFolderLoader gets a list holding only the
     * current puid and reports through NoteFolderLoadCallback.
     */
    public void loadCurrentUserFlower() {
        List<String> puids = new ArrayList<>();
        String puid = AccountManager.getInstance().getAccount().getPuid();
        if (TextUtils.isEmpty(puid)) {
            return;
        }
        puids.add(puid);
        if (puids.isEmpty()) {
            networkError = true;
            updateEmptyVisibility();
            return;
        }
        if (NetworkUtils2.isNetworkAvailable(getActivity())) {
            NoteFolderLoader loader = new NoteFolderLoader(hostActivity);
            loader.loadFolders(puids);
            loader.setCallback(new NoteFolderLoadCallback(this));
        } else {
            ToastUtils.show(getActivity(), "亲，请检查你的网络连接…");
            networkError = true;
            updateEmptyVisibility();
        }
    }

    /**
     * The view model's note data is followed through recycleBinObserver only for the root list,
     * outside search and choice mode, and with a network. collectSelectedNoteBooks and
     * refreshNoteItem call this again.
     */
    public void observeNoteData() {
        if (!searchMode && !choiceMode && noteBook == null && NetworkUtils2.isNetworkAvailable(hostActivity)) {
            viewModel.getNoteData().observe(this, recycleBinObserver);
        }
    }

    /**
     * In choice mode the host first gets result 12 with the arguments, which hold both selection
     * lists. The method returns true only when the fragment manager has back stack entries.
     */
    @Override
    public boolean canGoBack() {
        if (choiceMode) {
            Intent intent = new Intent();
            intent.putExtras(getArguments());
            hostActivity.setResult(12, intent);
        }
        FragmentManager fm = getFragmentManager();
        return fm != null && fm.getBackStackEntryCount() > 0;
    }

    public boolean choiceMode; // 是否为选择模式，同时决定是否显示多选项并传到adapter

    /**
     * The draft dialog is offered only outside choice mode and with no baseHelper; the first load
     * follows in either case.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!choiceMode && baseHelper == null) {
            showDraftRecoveryDialog();
        }
        reloadNotes();
    }

    /**
     * Only the root, outside choice mode and with no baseHelper, asks the sync manager for note
     * counts. noteSyncManager is set in onAttach, which runs before initView calls this.
     */
    private void loadNoteBookIfNeeded() {
        if (baseHelper != null) {
            return;
        }
        if (choiceMode || noteBook != null) {
            return;
        }
        noteSyncManager.loadNoteCount(new NoteSyncCountCallback(this));
    }

    /**
     * Setup order matters: the stores exist before the notebook lookups, and listItems exists
     * before NotePager gets it. fragmentArgs must be non-null, since it is read directly.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
        mLoaderManager = getLoaderManager();
        noteDao = NoteDao.getInstance(hostActivity);
        noteBookDao = NoteBookDao.getInstance(hostActivity);
        noteSearchHelper = NoteManager.getInstance(hostActivity);

        listItems = new ArrayList<>();
        notePager = new NotePager(hostActivity, listItems);
        viewModel = ViewModelProviders.of(getActivity()).get(NoteListViewModel.class);
        fragmentArgs = getArguments();
        noteBook = (NoteBook) fragmentArgs.getParcelable("noteBook");
        openedState = fragmentArgs.getInt("openedState", -1);
        pageType = fragmentArgs.getInt(NoteArgs.PAGE_TYPE);
        choiceMode = fragmentArgs.getBoolean("choiceModel", false);
        selectLimit = fragmentArgs.getInt("limitCount", 0);
        notebookType = fragmentArgs.getInt("notebookType", 0);
        classId = fragmentArgs.getString("classId");
        courseId = fragmentArgs.getString("courseId");
        // A list passed in becomes the selection. When none is passed, the fragment's own list is
        // stored under the same key, so canGoBack and child lists see the picks.
        ArrayList<Note> listSelectedNote = fragmentArgs.getParcelableArrayList("listSelectedNote");
        ArrayList<NoteBook> listSelectedNoteBook = fragmentArgs.getParcelableArrayList("listSelectedNoteBook");
        if (listSelectedNote != null) {
            selectedNotes = listSelectedNote;
        } else {
            fragmentArgs.putParcelableArrayList("listSelectedNote", selectedNotes);
        }
        if (listSelectedNoteBook != null) {
            selectedNoteBooks = listSelectedNoteBook;
        } else {
            fragmentArgs.putParcelableArrayList("listSelectedNoteBook", selectedNoteBooks);
        }
        // When the stored copy of the notebook is found and is not in edit status 2, it replaces
        // the passed one in the field and in the arguments.
        if (noteBook != null) {
            NoteBook oriNoteBook = noteBookDao.findNoteBook(noteBook.getCid());
            if (oriNoteBook != null && oriNoteBook.getEditStatus() != 2) {
                noteBook = oriNoteBook;
                fragmentArgs.putParcelable("noteBook", noteBook);
            }
            // When the parent cid finds no local notebook and this is not choice mode,
            // NoteRefreshHelper refreshes the notebook.
            NoteBook parentNoteBook = noteBookDao.findNoteBook(noteBook.getPcid());
            if (!choiceMode && parentNoteBook == null) {
                NoteRefreshHelper refreshHelper = NoteRefreshHelper.getInstance();
                refreshHelper.refresh(hostActivity, noteBook);
            }
        }
        // Three columns share the screen width minus 36dp. For a 1080px screen where 36dp is
        // 108px: (1080 - 108) / 3 = 324.
        final int columnCount = 3;
        itemWidth = (DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 36.0F)) / columnCount;
        noteSyncManager = NoteSyncManager.getInstance(getActivity());
    }

    /**
     * Branches by request code. Any branch that does not return falls through to
     * collectSelectedNoteBooks, which observes again and recounts notebook rows. That covers a
     * cancelled move, REQUEST_NOTEBOOK_LIST, and result 3 at the root outside search.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_MOVE_FOLDER && resultCode == Activity.RESULT_OK) {
            listView.closeOpenedItems();
            reloadNotes();
            return;
        }
        if (requestCode == REQUEST_NOTE_LIST) {
            // An OK child result is passed unchanged to this fragment's host, which finishes, so a
            // pick made deep in nested lists reaches the first caller.
            if (resultCode == Activity.RESULT_OK) {
                hostActivity.setResult(Activity.RESULT_OK, data);
                hostActivity.finish();
                return;
            } else if (resultCode == 3) {
                if (searchMode || noteBook != null) {
                    hostActivity.setResult(resultCode);
                    hostActivity.finish();
                    return;
                }
            } else if (data != null) {
                ArrayList<Note> listSelectedNote = data.getParcelableArrayListExtra("listSelectedNote");
                ArrayList<NoteBook> listSelectedNoteBook = data.getParcelableArrayListExtra("listSelectedNoteBook");
                int maxLength = selectLimit > 0 ? selectLimit : 0;
                if (maxLength > 0) {
                    int totalCount = 0;
                    int noteCount = listSelectedNote != null ? listSelectedNote.size() : 0;
                    if (pageType != NoteArgs.PAGE_TYPE_SELECT) {
                        totalCount = noteCount + (listSelectedNoteBook != null ? listSelectedNoteBook.size() : 0);
                    } else {
                        totalCount = noteCount;
                    }
                    if (totalCount > maxLength) {
                        ToastUtils.show(hostActivity, "最多只能加" + maxLength + "个，不能再加了哦！");
                        return;
                    }
                }
                // clear and addAll keep the same list objects that the adapter and the arguments
                // hold.
                if (listSelectedNote != null) {
                    selectedNotes.clear();
                    selectedNotes.addAll(listSelectedNote);
                }
                if (listSelectedNoteBook != null) {
                    selectedNoteBooks.clear();
                    selectedNoteBooks.addAll(listSelectedNoteBook);
                }
                adapter.notifyDataSetChanged();
                refreshSelectionCount();
                return;
            }
        } else if (requestCode == REQUEST_NOTEBOOK_EDIT) {
            if (resultCode == Activity.RESULT_OK) {
                reloadNotes();
                return;
            }
        } else if (requestCode == 62226) {
            return;
        } else if (requestCode == REQUEST_NOTEBOOK_DETAIL) {
            if (resultCode == Activity.RESULT_OK) {
                reloadNotes();
                return;
            }
        } else if (requestCode == REQUEST_NOTEBOOK_SHOW) {
            return;
        }
        collectSelectedNoteBooks();
    }

    /**
     * A tap on the sync header starts the animation and a sync. The outcome arrives as
     * SyncFinishEvent in onSyncFinish.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v == updateHeader) {
            startUpdateAnimation();
            noticeText.setText("正在同步......");
            noticeText.setTextColor(getResources().getColor(R.color.gray_868686));
            noteSyncManager.sync();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * With no container it returns null and builds nothing. The search bar is inflated without a
     * parent because initView adds it as a list header. Registration is skipped when already
     * registered, since EventBus throws on a second register of the same subscriber; onDestroy
     * unregisters.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }
        View contentView = inflater.inflate(R.layout.fragment_notebook_result_list, container, false);
        searchBarView = inflater.inflate(R.layout.search_bar_normal, null);
        searchBar = (SearchBar) searchBarView.findViewById(com.fanzhou.R.id.searchBar);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(contentView);
        return contentView;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Cancels the notebook count task with interruption; the list load in dataTask keeps running.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (pendingTask != null && !pendingTask.isCancelled()) {
            pendingTask.cancel(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reloadOnResume) {
            reloadOnResume = false;
            reloadNotes();
        }
    }

    /**
     * Builds views in order: toolbar and its actions, sync header, the root note count request,
     * empty views, the list with its adapter, then the empty tip. For the cid "-2" notebook the
     * method returns after setting its tip, so long-click mode is not set and the choice counter
     * is not refreshed.
     */
    private void initView(View contentView) {
        toolbar = (CToolbar) contentView.findViewById(R.id.toolbar);
        titleView = toolbar.getTitleView();
        leftAction = toolbar.getLeftAction();
        rightAction = toolbar.getRightAction();
        rightAction.setVisibility(View.VISIBLE);
        rightAction2 = toolbar.getRightAction2();
        rightAction2.setVisibility(View.GONE);
        toolbar.setOnActionClickListener(toolbarClickListener);
        searchBar.setOnClickListener(new NoteSearchClickListener(this));
        searchContainer = searchBarView.findViewById(R.id.container);
        toolbar.setOnClickListener(new ToolbarViewClickListener(this));
        // The toolbar is hidden while searching.
        if (!searchMode) {
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }

        updateHeader = contentView.findViewById(R.id.rl_updateHeader);
        updateHeader.setOnClickListener(this);
        updateIcon = (ImageView) contentView.findViewById(R.id.ivImage);
        noticeText = (TextView) contentView.findViewById(R.id.tv_Notice);

        loadNoteBookIfNeeded();

        loadingView = contentView.findViewById(R.id.viewLoading);
        emptyView = contentView.findViewById(R.id.vg_no_list_tip);
        emptyArrowView = contentView.findViewById(R.id.tv_no_data_arrow);
        resetRightActionDrawable(contentView);
        // The new-topic icon is set here even after resetRightActionDrawable. It is cleared again
        // just below in choice or search mode, so only the normal list keeps it.
        rightAction.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_new_topic, 0, 0, 0);

        if (choiceMode || searchMode) {
            rightAction.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            // Outside choice and search, the second action shows an add icon at the root and a
            // menu icon inside a notebook.
            if (noteBook == null) {
                rightAction2.setCompoundDrawablesWithIntrinsicBounds(com.fanzhou.R.drawable.icon_group_add, 0, 0, 0);
            } else {
                rightAction2.setCompoundDrawablesWithIntrinsicBounds(com.fanzhou.R.drawable.home_menu_left, 0, 0, 0);
            }
            rightAction2.setVisibility(View.VISIBLE);
        }

        // A notebook with operable 0 hides the new-note action, except in choice mode.
        if (!choiceMode && (noteBook != null && noteBook.getOperable() == 0)) {
            rightAction.setVisibility(View.GONE);
        }

        if (noteBook != null) {
            // The cid "-2" notebook drops the title icon, hides the first action and turns the
            // second into a text button. updateEmptyView later greys that button and makes it
            // unclickable while the list is empty.
            if (TextUtils.equals(noteBook.getCid(), "-2")) {
                titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                rightAction2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                rightAction.setVisibility(View.GONE);
                rightAction2.setVisibility(View.VISIBLE);
                rightAction2.setText(R.string.common_clear);
            }
            titleView.setText(noteBook.getName());
            // An opened state above 0 selects the public title icon.
            if (noteBook != null && noteBook.getOpenedState() > 0) {
                titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.note_detail_title_public_icon, 0, 0, 0);
            } else {
                titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.note_detail_title_icon, 0, 0, 0);
            }
        } else {
            // At the root, the title is the my-notes string when openedState is 0 or less, and a
            // fixed text otherwise.
            titleView.setText(openedState <= 0 ? hostActivity.getString(R.string.dynamic_my_note) : "共享给好友");
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        listView = (SwipeListView) contentView.findViewById(R.id.lvTopic);
        listView.setFooterBackground(0xfff5f5f8);
        listView.setFooterPaddingBottom(DensityUtils.dp2px(hostActivity, 8.0F));
        // Rows slide open only outside choice mode.
        if (!choiceMode) {
            listView.setSwipeMode(SwipeListView.SWIPE_MODE);
        }
        listView.setupFooter();
        bindListListeners();

        // The search bar sits as the first header row, except in search mode.
        if (!searchMode) {
            listView.addHeaderView(searchBarView);
        }
        // The adapter receives listItems and both selection lists, so it draws from the same
        // objects this fragment edits.
        adapter = new NoteListAdapter(hostActivity);
        adapter.setCallback(this);
        adapter.setItemCallback(this);
        adapter.setItems(listItems);
        adapter.setNoteBook(noteBook);
        adapter.setChoiceMode(choiceMode);
        adapter.setSelectedNotes(selectedNotes);
        adapter.setSelectedNoteBooks(selectedNoteBooks);
        adapter.setPageType(pageType);
        listView.setAdapter(adapter);

        emptyTipView = (TextView) contentView.findViewById(R.id.tvNoDataTip);
        if (searchMode) {
            adapter.setSearchMode(true);
            emptyTipView.setText(getString(com.fanzhou.R.string.common_no_search_result));
        } else {
            if (noteBook != null) {
                if (choiceMode) {
                    emptyTipView.setText("还没有任何笔记哦");
                } else if (TextUtils.equals(noteBook.getCid(), "-2")) {
                    emptyTipView.setText("草稿箱空空如也");
                    return;
                } else {
                    String tips = getString(R.string.note_nonoteandwrite);
                    // Only the phrase found in the resource becomes a WriteNoteSpan. Example: for
                    // a tip where the phrase starts at index 4, the span covers 4 to 7. If the
                    // phrase is absent, the tip is set as plain text.
                    int start = tips.indexOf("写一条");
                    if (start >= 0) {
                        SpannableString spannableString = new SpannableString(tips);
                        // 设置可点击文本范围
                        spannableString.setSpan(new WriteNoteSpan(this), start, start + "写一条".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        emptyTipView.setText(spannableString);
                        // 设置movementMethod才能响应点击事件
                        emptyTipView.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        emptyTipView.setText(tips);
                    }
                }
            } else {
                emptyTipView.setText("没有笔记文件夹,新建一个吧");
            }
        }

        // Long-click mode is on for every list that reaches here, and in choice mode the counter
        // starts at the current pick count.
        listView.setOpenLongClickMod(true);
        if (choiceMode) {
            refreshSelectionCount();
        }
    }

    /**
     * Clears the first action's icon in choice mode only.
     */
    private void resetRightActionDrawable(View contentView) {
        if (choiceMode) {
            rightAction.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Reloads only while resumed; an event that arrives while paused is not kept for later.
     */
    @Subscribe
    public void refreshNoteList(NoteListRefreshEvent event) {
        if (isResumed()) {
            reloadNotes();
        }
    }

    /**
     * Acts only on events from this host activity that carry no notebook, and the host then
     * finishes with result 3. For the share page type a new root list starts first, and the
     * event's delivery is cancelled so subscribers after this one do not get it.
     */
    @Subscribe
    public void toNoteBook(NoteBookEvent event) {
        if (hostActivity == event.getActivity() && event.getNoteBook() == null) {
            if (pageType == NoteArgs.PAGE_TYPE_SHARE) {
                Bundle args = new Bundle();
                ActivityLauncher.start(hostActivity, NoteListFragment.class, args);
                hostActivity.setResult(3);
                hostActivity.finish();
                EventBus.getDefault().cancelEventDelivery(event);
            } else {
                hostActivity.setResult(3);
                hostActivity.finish();
            }
        }
    }

    /**
     * Runs on the main thread since it touches views. It ends pull-to-refresh, stops the animation
     * and shows success or failure; SyncStatusResetRunnable runs 2000 ms later. The list reloads
     * only when the fragment is resumed and the sync reported changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncFinish(SyncFinishEvent event) {
        if (listView.isRefreshing()) {
            listView.onRefreshComplete();
        }
        stopUpdateAnimation();
        if (event.isSuccess()) {
            noticeText.setText("同步完毕");
            updateIcon.setImageResource(R.drawable.icon_note_updated);
        } else {
            noticeText.setText("同步失败，请稍后重试");
            updateIcon.setImageResource(R.drawable.icon_note_updated_failed);
        }

        uiHandler.postDelayed(new SyncStatusResetRunnable(this), 2000);
        noticeText.setTextColor(getResources().getColor(R.color.gray_868686));
        if (isResumed() && event.hasChanges()) {
            reloadNotes();
        }
    }

    /**
     * The drawable resource must be an AnimationDrawable for the cast. It is kept so
     * stopUpdateAnimation can stop it.
     */
    private void startUpdateAnimation() {
        updateIcon.setImageResource(R.drawable.note_update_anim);
        updateAnimation = (AnimationDrawable) updateIcon.getDrawable();
        updateAnimation.start();
    }

    /**
     * The null check covers a sync that finishes before any animation was started here.
     */
    private void stopUpdateAnimation() {
        if (updateAnimation != null) {
            updateAnimation.stop();
        }
        updateIcon.setImageResource(R.drawable.icon_note_updating);
    }

    /**
     * Writes the pick count onto the first action. Example: 2 notes and 1 notebook show 3, or 2
     * with PAGE_TYPE_SELECT, where notebooks do not count.
     */
    public void refreshSelectionCount() {
        if (!choiceMode) {
            return;
        }
        if (pageType != NoteArgs.PAGE_TYPE_SELECT) {
            int selectedCount = selectedNotes.size() + selectedNoteBooks.size();
            onButtonCount(rightAction, selectedCount);
        } else {
            onButtonCount(rightAction, selectedNotes.size());
        }
    }

    /**
     * The keyword is stored where getSearchKeyword returns it, then the list reloads.
     */
    @Override
    public void onSearch(String keyword) {
        super.onSearch(keyword);
        searchKeyword = keyword;
        reloadNotes();
    }

    /**
     * In search mode an empty keyword changes nothing, so the old rows stay. Otherwise any earlier
     * load is cancelled, so only the newest NoteListLoader delivers: a cancelled AsyncTask calls
     * onCancelled instead of onPostExecute.
     */
    private void reloadNotes() {
        if (searchMode && TextUtils.isEmpty(searchKeyword)) {
            return;
        }
        if (dataTask != null && !dataTask.isCancelled()) {
            dataTask.cancel(true);
        }
        dataTask = new NoteListLoader(this);
        dataTask.executeOnExecutor(NETWORK_EXECUTOR);
    }

    /**
     * The list load started by reloadNotes, kept so the next reload can cancel it.
     */
    public AsyncTask<Void, Integer, Map<String, List>> dataTask;

    /**
     * One second later, a non-empty list gets NoteRefreshRunnable and an empty one gets
     * NoteReloadRunnable.
     */
    private void scheduleListRefresh() {
        if (!listItems.isEmpty()) {
            uiHandler.postDelayed(new NoteRefreshRunnable(this), 1000);
        } else {
            uiHandler.postDelayed(new NoteReloadRunnable(this), 1000);
        }
    }

    /**
     * Walks backwards so each removal shifts only indices already visited.
     */
    private void removeNoteInfos() {
        for (int i = listItems.size() - 1; i >= 0; i--) {
            Object item = listItems.get(i);
            if (item instanceof NoteInfo) {
                listItems.remove(i);
            }
        }
    }

    /**
     * The search container hides when there are no rows.
     */
    private void updateEmptyVisibility() {
        if (networkError && loadFinished) {
            adapter.notifyDataSetChanged();
        }
        if (listItems.isEmpty()) {
            searchContainer.setVisibility(View.GONE);
        } else {
            searchContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With rows, the empty view hides, and for the cid "-2" notebook the second action turns blue
     * and clickable. Without rows, the arrow shows only at the root outside search and choice
     * mode, and that action turns grey and unclickable.
     */
    private void updateEmptyView() {
        if (listItems.size() > 0) {
            if (noteBook != null && TextUtils.equals(noteBook.getCid(), "-2")) {
                rightAction2.setTextColor(0xff0099ff);
                rightAction2.setClickable(true);
            }
            emptyView.setVisibility(View.GONE);
        } else {
            if (!searchMode) {
                if (choiceMode) {
                    emptyArrowView.setVisibility(View.GONE);
                } else {
                    if (noteBook != null) {
                        emptyArrowView.setVisibility(View.GONE);
                    } else {
                        emptyArrowView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                emptyArrowView.setVisibility(View.GONE);
            }
            if (noteBook != null && TextUtils.equals(noteBook.getCid(), "-2")) {
                rightAction2.setTextColor(0xff666666);
                rightAction2.setClickable(false);
            }
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes the first entry whose puid matches the signed-in user; with no match, the earlier
     * value and the adapter's data stay.
     */
    private void updateCurrentUserFlower(List<FriendFlowerData> flowerDataList) {
        String puid = AccountManager.getInstance().getAccount().getPuid();
        for (FriendFlowerData data : flowerDataList) {
            if (TextUtils.equals(puid, data.getPuid())) {
                currentUserFlower = data;
                adapter.setFriendFlowerData(currentUserFlower);
                break;
            }
        }
    }

    /**
     * The url asks for the current notebook's cid, or "0" at the root, with the other arguments
     * fixed. The loader is destroyed first because initLoader reuses a live loader with the same
     * id and ignores new arguments.
     */
    private void loadNoteDetails(final List<NoteInfo> noteInfos) {
        String puid = AccountManager.getInstance().getAccount().getPuid();
        mLoaderManager.destroyLoader(LOADER_NOTE_DETAIL);
        String url = noteBook != null ? ApiUrls.getNoteListUrl(getActivity(), puid, noteBook.getCid(),
                "", 0, null, 40, itemWidth, 1, 999999) :
                ApiUrls.getNoteListUrl(getActivity(), puid, "0",
                        "", 0, null, 40, itemWidth, 1, 999999);
        Bundle args = new Bundle();
        args.putString("url", url);
        mLoaderManager.initLoader(LOADER_NOTE_DETAIL, args, new NoteDetailLoaderCallbacks(noteInfos));
    }

    /**
     * Holds the infos to enrich; the list is emptied after a successful merge.
     */
    private final class NoteDetailLoaderCallbacks implements LoaderManager.LoaderCallbacks<TShareNoteDataList> {

        public List<NoteInfo> noteInfos;

        public NoteDetailLoaderCallbacks(List<NoteInfo> noteInfos) {
            this.noteInfos = noteInfos;
        }

        @Override
        public Loader<TShareNoteDataList> onCreateLoader(int id, Bundle args) {
            // Builds a loader only for the detail id; any other id gets null.
            return id != LOADER_NOTE_DETAIL ? null :
                    new NoteDetailLoader(hostActivity, args);
        }

        /**
         * Destroying the loader here lets a later loadNoteDetails start fresh. On result 1, each
         * local info takes praise, reply and read counts and user auth from the server entry with
         * the same cid.
         */
        @Override
        public void onLoadFinished(Loader<TShareNoteDataList> loader, TShareNoteDataList data) {
            mLoaderManager.destroyLoader(LOADER_NOTE_DETAIL);
            if (data.getResult() == 1) {
                List<NoteInfo> detailInfos = data.getData().getList();
                if (!noteInfos.isEmpty()) {
                    List<NoteInfo> list = new ArrayList<>();
                    for (NoteInfo info : noteInfos) {
                        if (detailInfos != null) {
                            // A matched server entry is removed and the search stops, so each
                            // entry fills at most one info and later searches get shorter.
                            // Example: with local A, B and server B, A, info A matches index 1,
                            // which is removed, and then B matches index 0.
                            for (int j = 0; j < detailInfos.size(); j++) {
                                NoteInfo detail = detailInfos.get(j);
                                if (info.getCid().equals(detail.getCid())) {
                                    info.setIsPraise(detail.getIsPraise());
                                    info.setPraise_count(detail.getPraise_count());
                                    info.setReply_count(detail.getReply_count());
                                    info.setReadCount(detail.getReadCount());
                                    info.setReadPersonCount(detail.getReadPersonCount());
                                    info.setUserAuth(detail.getUserAuth());
                                    detailInfos.remove(j);
                                    break;
                                }
                            }
                        }
                        // Infos with no server entry are kept with their local counts.
                        list.add(info);
                    }
                    // Old infos are removed before the new ones are added, so no info appears
                    // twice while note and notebook rows keep their places.
                    removeNoteInfos();
                    listItems.addAll(list);
                    tryCancelPendingLoad();
                    noteInfos.clear();
                    loadFinished = true;
                    updateEmptyVisibility();
                }
            } else {
                // Any other result keeps the current rows and only marks the load as finished.
                loadFinished = true;
                updateEmptyVisibility();
            }
            // Runs on every result, including a success whose input list was empty.
            updateEmptyView();
        }

        @Override
        public void onLoaderReset(Loader<TShareNoteDataList> loader) {
        }
    }

    /**
     * When the pager has a pending load, a full note sync starts and true is returned. Callers
     * such as toggleNoteTop then skip their own local save.
     */
    private boolean tryCancelPendingLoad() {
        if (notePager.isPending()) {
            noteSearchHelper.syncNotes();
            return true;
        }
        return false;
    }

    /**
     * The detail screen gets the current notebook as parent; RESULT_OK reloads.
     */
    private void openNoteBookDetail() {
        Bundle args = new Bundle();
        args.putParcelable("pNoteBook", noteBook);
        ActivityLauncher.startForResult(this, NoteBookDetailFragment.class, args, REQUEST_NOTEBOOK_DETAIL);
    }

    private void launchNoteBookDetail() {
        openNoteBookDetail();
    }

    /**
     * Dismisses an earlier dialog first so two never stack, and shows nothing when there are no
     * drafts. Otherwise the dialog offers to reopen the drafts through OpenDraftNoteListener, and
     * the drafts go to a background save at once, whatever the user picks.
     */
    private void showDraftRecoveryDialog() {
        if (draftDialog != null && draftDialog.isShowing()) {
            draftDialog.dismiss();
        }
        List<Note> draftNotes = noteDao.getDraftNotes();
        if (draftNotes == null || draftNotes.isEmpty()) {
            return;
        }
        draftDialog = new ConfirmDialog(hostActivity);
        draftDialog.setMessage("你有一篇未完成的笔记已保存至草稿箱，是否继续编辑？");
        draftDialog.setNegativeButton("暂不编辑", null);
        draftDialog.setPositiveButton("继续编辑", new OpenDraftNoteListener(this, draftNotes));
        draftDialog.show();
        syncNotesInBackground(draftNotes);
    }

    /**
     * Confirming runs DraftClearConfirmListener; cancelling does nothing.
     */
    private void showDraftClearDialog() {
        ConfirmDialog clearDialog = new ConfirmDialog(getActivity());
        clearDialog.setMessage(R.string.note_draft_clear_notice);
        clearDialog.setNegativeButton(R.string.cancel, null);
        clearDialog.setPositiveButton(R.string.comment_clear, new DraftClearConfirmListener(this));
        clearDialog.show();
    }

    /**
     * Opens NoteEditPresenter with both draft flags set.
     */
    private void openDraftEditor() {
        Bundle args = new Bundle();
        args.putBoolean("isSaveDraft", true);
        args.putBoolean("isShowSaveDraftPmt", true);
        ActivityLauncher.start(getContext(), NoteEditPresenter.class, args);
    }

    /**
     * Removes every Note row, not only picked ones, and deletes each from the note store. It walks
     * backwards so removals skip no row; notebook and info rows stay.
     */
    private void deleteSelectedNotes() {
        for (int i = listItems.size() - 1; i >= 0; i--) {
            Object item = listItems.get(i);
            if (item instanceof Note) {
                listItems.remove(i);
                noteDao.deleteNote((Note) item);
            }
        }
        adapter.notifyDataSetChanged();
        scheduleListRefresh();
    }

    /**
     * The note data is observed again even when there are no rows. Notebook rows are gathered in
     * list order and recounted by runNoteBookTask.
     */
    private void collectSelectedNoteBooks() {
        observeNoteData();
        if (listItems == null || listItems.isEmpty()) {
            return;
        }
        List<NoteBook> noteBooks = new ArrayList<>();
        for (Parcelable item : listItems) {
            if (item instanceof NoteBook) {
                noteBooks.add((NoteBook) item);
            }
        }
        runNoteBookTask(noteBooks);
    }

    /**
     * The results go on the host's own starting intent: notes converted to NoteInfo and notebooks
     * as they are. RESULT_OK is set before the host finishes.
     */
    private void finishWithSelection() {
        Intent resultIntent = hostActivity.getIntent();
        ArrayList<NoteInfo> selectedNoteInfos = NoteInfo.convertFromNoteList(selectedNotes);
        resultIntent.putParcelableArrayListExtra("listSelectedNote", selectedNoteInfos);
        resultIntent.putParcelableArrayListExtra("listSelectedNoteBook", selectedNoteBooks);
        hostActivity.setResult(Activity.RESULT_OK, resultIntent);
        hostActivity.finish();
    }

    /**
     * Does nothing when the first row is already at the top. When the last visible position is
     * past 10, the list is first placed at position 10; after 20 ms ScrollToTopRunnable runs.
     */
    private void scrollToTop() {
        if (listView != null) {
            final int first = listView.getFirstVisiblePosition();
            final int last = listView.getLastVisiblePosition();

            if (first == 0) {
                return;
            }

            if (last > 10) {
                listView.setSelection(10);
            }

            listView.postDelayed(new ScrollToTopRunnable(this), 20);
        }
    }

    /**
     * NoteSaveRunnable runs off the main thread on the shared network executor.
     */
    private void syncNotesInBackground(List<Note> notes) {
        NETWORK_EXECUTOR.execute(new NoteSaveRunnable(this, notes));
    }

    /**
     * The note info becomes a chat attachment and is forwarded with source type 9.
     */
    private void shareNoteToChat(NoteInfo note) {
        SourceData sourceData = new SourceData();
        sourceData.setSourceType(9);
        Attachment attachment = NoteAttachmentFactory.createNoteInfoAttachment(hostActivity, note);
        sourceData.setChatAttachment(attachment);
        NoteAttachmentFactory.forward(hostActivity, sourceData);
    }

    /**
     * The converted info's creator id, name, picture and puid all come from the signed-in account.
     */
    private NoteInfo toNoteInfo(Note note) {
        NoteInfo ni = NoteInfo.convertFromNote2(note);
        ni.setCreaterId(AccountManager.getInstance().getAccount().getUid());
        ni.setCreaterName(AccountManager.getInstance().getAccount().getName());
        ni.setCreaterPic(AccountManager.getInstance().getAccount().getPic());
        ni.setCreaterPuid(AccountManager.getInstance().getAccount().getPuid());
        return ni;
    }

    @Override
    public void onNoteBookAction(NoteBook noteBook) {
    }

    @Override
    public void onNoteAction(Note note) {
    }

    @Override
    public void onNoteLongClick(Note note) {
    }

    /**
     * Sets the note's praising flag before the request and clears it after, notifying change
     * listeners each time. toggleNotePraise ignores taps while the flag is set, so only one
     * request per note runs at a time.
     */
    private class PraiseTaskCallback implements TaskCallback {

        public NoteInfo praiseNote;

        public PraiseTaskCallback(NoteInfo note) {
            this.praiseNote = note;
        }

        @Override
        public void onUpdateProgress(Object result) {
        }

        @Override
        public void onPreExecute() {
            praiseNote.setPraiseing(true);
            NoteChangeNotifier.getInstance().notifyChanged(praiseNote.isPraiseing(), NotifyFrom.TOPICBODY, praiseNote);
        }

        @Override
        public void onPostExecute(Object result) {
            praiseNote.setPraiseing(false);
            NoteChangeNotifier.getInstance().notifyChanged(praiseNote.isPraiseing(), NotifyFrom.TOPICBODY, praiseNote);
        }
    }

    /**
     * A null note does nothing; otherwise the attachment is serialized with Gson and sent with
     * type 1.
     */
    private void shareNoteAttachment(Note note) {
        if (note == null) {
            return;
        }
        Attachment attachment = NoteAttachmentFactory.createNoteAttachment(hostActivity, note, AccountManager.getInstance().getAccount());
        String value = NBSGsonInstrumentation.toJson(new Gson(), attachment);
        NoteShareSender.send(hostActivity, 1, value);
    }

    /**
     * Removes the first row with the same cid. The loop breaks at once, because removing during a
     * for-each would throw ConcurrentModificationException on the next step. After the redraw and
     * the delayed refresh, a NoteChangedEvent goes out. Outside the cid "-2" notebook the note is
     * recycled and its details are loaded again; inside it, deleteNote is used instead.
     */
    private void removeNoteFromList(Note note) {
        if (note != null && listItems != null && !listItems.isEmpty()) {
            for (Parcelable item : listItems) {
                if (item instanceof Note &&
                        TextUtils.equals(((Note) item).getCid(), note.getCid())) {
                    listItems.remove(item);
                    break;
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        scheduleListRefresh();
        EventBus.getDefault().post(new NoteChangedEvent(note));
        if (noteBook == null || !TextUtils.equals(noteBook.getCid(), "-2")) {
            noteDao.recycleNote(note);
            listView.closeOpenedItems();
            loadNotesFromSearch(note.getCid(), false);
        } else {
            noteDao.deleteNote(note);
            listView.closeOpenedItems();
        }
    }

    /**
     * Removes the row with the same cid, as removeNoteFromList does, then observes the note data
     * again and redraws. The row is not put back here.
     */
    private void refreshNoteItem(Note note) {
        if (note != null && listItems != null && !listItems.isEmpty()) {
            for (Parcelable item : listItems) {
                if (item instanceof Note &&
                        TextUtils.equals(((Note) item).getCid(), note.getCid())) {
                    listItems.remove(item);
                    break;
                }
            }
        }
        if (adapter != null) {
            observeNoteData();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * An empty cid is ignored; otherwise NoteManager loads notebooks for the cid, and
     * ResumeRefreshCallback gets refreshOnly.
     */
    private void searchNotesInBook(String cid, boolean refreshOnly) {
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        noteSearchHelper.loadNoteBooks(cid, new ResumeRefreshCallback(this, refreshOnly));
    }

    /**
     * An empty cid is ignored; otherwise a NoteDetailLoadTask fetches the note, and
     * NoteLoadCallback gets refreshOnly.
     */
    private void loadNotesFromSearch(String cid, boolean refreshOnly) {
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        NoteDetailLoadTask noteDetailLoadTask = new NoteDetailLoadTask(hostActivity);
        noteDetailLoadTask.setCallback(new NoteLoadCallback(this, refreshOnly));
        noteDetailLoadTask.execute(cid);
    }

    /**
     * A notebook already picked, matched by cid, is removed; otherwise it is added while under the
     * limit. Example: limit 3 outside PAGE_TYPE_SELECT with 2 notes and 1 notebook gives 3, which
     * is not below 3, so a toast shows and the rows redraw. With PAGE_TYPE_SELECT only the 2 notes
     * count, so it is added.
     */
    private void toggleNoteBookSelection(NoteBook noteBook) {
        boolean remove = false;
        for (int i = 0; i < selectedNoteBooks.size(); i++) {
            if (selectedNoteBooks.get(i).getCid().equals(noteBook.getCid())) {
                remove = true;
                selectedNoteBooks.remove(i);
                break;
            }
        }
        if (!remove) {
            if (selectLimit > 0) {
                int listSize = 0;
                if (pageType != NoteArgs.PAGE_TYPE_SELECT) {
                    listSize = selectedNotes.size() + selectedNoteBooks.size();
                } else {
                    listSize = selectedNotes.size();
                }
                if (listSize < selectLimit) {
                    selectedNoteBooks.add(noteBook);
                } else {
                    ToastUtils.show(hostActivity, "最多只能加" + selectLimit + "个，不能再加了哦！");
                    adapter.notifyDataSetChanged();
                    return;
                }
            } else {
                selectedNoteBooks.add(noteBook);
            }
        }
        adapter.notifyDataSetChanged();
        refreshSelectionCount();
    }

    /**
     * Same toggle and limit as for notebooks. When the limit refuses a note, only the toast shows;
     * the method returns before the redraw and the counter update.
     */
    private void toggleNoteSelection(Note note) {
        boolean remove = false;
        for (int i = 0; i < selectedNotes.size(); i++) {
            if (selectedNotes.get(i).getCid().equals(note.getCid())) {
                remove = true;
                selectedNotes.remove(i);
                break;
            }
        }
        if (!remove) {
            if (selectLimit > 0) {
                int listSize = 0;
                if (pageType != NoteArgs.PAGE_TYPE_SELECT) {
                    listSize = selectedNotes.size() + selectedNoteBooks.size();
                } else {
                    listSize = selectedNotes.size();
                }
                if (listSize < selectLimit) {
                    selectedNotes.add(note);
                } else {
                    ToastUtils.show(hostActivity, "最多只能加" + selectLimit + "个，不能再加了哦！");
                    return;
                }
            } else {
                selectedNotes.add(note);
            }
        }
        adapter.notifyDataSetChanged();
        refreshSelectionCount();
    }

    /**
     * A tap during a running request is ignored. The url comes from the state before the flip,
     * then the flag and count change locally and the rows redraw before the request. Example: not
     * praised with 4 praises uses the praise url and shows praised with 5.
     */
    private void toggleNotePraise(final NoteInfo note) {
        if (note.isPraiseing()) {
            return;
        }
        final String url = note.getIsPraise() == 0 ? ApiUrls.getPraiseUrl(getActivity(), note.getCid()) : ApiUrls.getCancelPraiseUrl(getActivity(), note.getCid());
        if (note.getIsPraise() == 0) {
            note.setIsPraise(1);
            note.setPraise_count(note.getPraise_count() + 1);
        } else {
            note.setIsPraise(0);
            note.setPraise_count(note.getPraise_count() - 1);
        }
        adapter.notifyDataSetChanged();
        PraiseHelper helper = new PraiseHelper(getActivity());
        helper.setCallback(new PraiseTaskCallback(note));
        helper.request(new String[]{url});
    }

    /**
     * Long click, pull-to-refresh, item click and scroll each go to their own listener class bound
     * to this fragment.
     */
    private void bindListListeners() {
        listView.setOnItemLongClickListener(new NoteListLongClickListener(this));
        listView.setOnRefreshListener(new NoteListRefreshListener(this));
        listView.setOnItemClickListener(new NoteItemClickListener(this));
        listView.setOnScrollListener(new ScrollHideKeyboardListener(this));
    }

    /**
     * Ends the footer's load-more state.
     */
    @Override
    public void stopRefreshing() {
        listView.onLoadMoreComplete();
    }

    @Override
    public void confirmSelection() {
        finishWithSelection();
    }

    /**
     * NoteManager searches notebooks under the current notebook, or under null at the root.
     */
    private List<NoteBook> searchNoteBooksByKeyword(String keyword) {
        return NoteManager.getInstance(hostActivity).searchNoteBooks(keyword, noteBook);
    }

    /**
     * A null store result is returned as null. A note is kept if its title contains the keyword;
     * otherwise its content is parsed to plain text, and the note is dropped unless that text
     * contains the keyword. Example: keyword "plan" keeps a note titled "plan A" and drops one
     * whose title and text both lack it. Matching is case-sensitive.
     */
    private List<Note> searchNotesByKeyword(String keyword) {
        List<Note> searchedNotes = noteDao.findNotesByKeyword(keyword);
        if (searchedNotes == null) {
            return null;
        }
        // Walks backwards so removing a note skips none after it.
        for (int i = searchedNotes.size() - 1; i >= 0; i--) {
            Note note = searchedNotes.get(i);
            if (!TextUtils.isEmpty(note.getTitle()) && note.getTitle().contains(keyword)) {
                continue;
            }
            ContentItems items = new ContentItems(hostActivity);
            items.setContentText(note.getContent());
            String plainText = items.getTxtContentText();
            if (TextUtils.isEmpty(plainText) || !plainText.contains(keyword)) {
                searchedNotes.remove(i);
            }
        }
        return searchedNotes;
    }

    public List<Note> searchNotesInNoteBook(String keyword, NoteBook noteBook) {
        return NoteManager.getInstance(hostActivity).searchNotes(keyword, noteBook);
    }

    /**
     * The earlier count task is cancelled first. The new task gets the notebooks and a copy of the
     * rows as they are now, so later changes to listItems leave its input alone.
     */
    private void runNoteBookTask(List<NoteBook> books) {
        if (pendingTask != null && !pendingTask.isCancelled()) {
            pendingTask.cancel(true);
        }
        if (listItems == null) {
            return;
        }
        ArrayList<Parcelable> listBefore = new ArrayList<>(listItems);
        pendingTask = new NoteBookCountTask(this, books, listBefore);
        pendingTask.executeOnExecutor(DB_EXECUTOR);
    }

    /**
     * At the root, openedState 1 gives the shared menu and any other value gives the normal one,
     * which is told whether rows exist. Inside a notebook, noParent is true when the parent cid
     * finds no local notebook. The popup opens at the top right, 8dp and 64dp in, and is
     * registered with PopupManager.
     */
    public void showMenuPopup(View anchor) {
        NoteMenuPopup menuPopup = new NoteMenuPopup();
        menuPopup.setOnMenuClickListener(new NoteMenuClickListener(this));
        boolean hasItems = listItems != null && !listItems.isEmpty();
        PopupWindow popupWindow;
        if (noteBook == null) {
            if (openedState == 1) {
                popupWindow = menuPopup.createSharedMenu(hostActivity);
            } else {
                popupWindow = menuPopup.createMenu(hostActivity, hasItems);
            }
        } else {
            boolean noParent = NoteBookDao.getInstance(hostActivity).findNoteBook(noteBook.getPcid()) == null;
            if (noteBook.getOpenedState() == 2) {
                popupWindow = menuPopup.createNoteBookMenu(hostActivity, true, true, noParent, noteBook, hasItems);
            } else {
                popupWindow = menuPopup.createNoteBookMenu(hostActivity, true, true, noParent, noteBook, hasItems);
            }
        }
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, DensityUtils.dp2px(getActivity(), 8.0F),
                DensityUtils.dp2px(getActivity(), 64.0F));
        PopupManager.getInstance().add(popupWindow);
    }

    /**
     * The row stays highlighted until the popup is dismissed. The pin, move, delete and to-do
     * buttons all start visible, and the rules below hide some of them.
     */
    private void showNoteMenu(final Note note, final NewNoteItem itemView, boolean notePinned) {
        if (note == null) {
            return;
        }
        itemView.highlightView.setVisibility(View.VISIBLE);
        final LayoutInflater inflater = LayoutInflater.from(hostActivity);
        View contentView = inflater.inflate(R.layout.pw_toolbar_3_2, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(hostActivity.getResources().getColor(android.R.color.transparent)));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupDismissListener(this, itemView));
        Button replyer = (Button) contentView.findViewById(R.id.btn0);
        // The pin button reads unpin when the note's top flag is 1.
        if (note.getTop() == 1) {
            replyer.setText(hostActivity.getString(R.string.grouplist_Unpin));
        } else {
            replyer.setText(hostActivity.getString(com.fanzhou.R.string.grouplist_Top));
        }
        replyer.setOnClickListener(new TopNoteClickListener(this, popupWindow, note));
        View line = contentView.findViewById(R.id.line0);
        View line1 = contentView.findViewById(com.fanzhou.R.id.line1);
        View line2 = contentView.findViewById(R.id.line2);
        Button mover = (Button) contentView.findViewById(R.id.btn1);
        mover.setText(getString(com.fanzhou.R.string.common_move));
        mover.setOnClickListener(new MoveNoteClickListener(this, popupWindow, note));
        Button deler = (Button) contentView.findViewById(R.id.btn2);
        deler.setText(getString(R.string.common_delete));
        deler.setOnClickListener(new DeleteNoteClickListener(this, popupWindow, note));
        Button todo = (Button) contentView.findViewById(R.id.btn3);
        todo.setText(getString(R.string.pcenter_notice_daiban));
        todo.setOnClickListener(new TodoClickListener(this, popupWindow, note));

        replyer.setVisibility(View.VISIBLE);
        mover.setVisibility(View.VISIBLE);
        deler.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        line1.setVisibility(View.VISIBLE);
        todo.setVisibility(View.VISIBLE);
        line2.setVisibility(View.VISIBLE);

        NoteBook tempNoteBook = null;
        if (!StringUtils.isBlank(note.getNotebookCid())) {
            tempNoteBook = noteBookDao.findNoteBook(note.getNotebookCid());
        }
        // In a notebook with operable 0, move and delete hide, unless the note has edit status 5.
        if (tempNoteBook != null) {
            if (tempNoteBook.getOperable() == 0 && note.getEditStatus() != 5) {
                mover.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                deler.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
            }
        }
        if (note.getEditStatus() == 5) { // 草稿
            replyer.setVisibility(View.GONE);
            mover.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            todo.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }

        // An UNSPECIFIED spec lets the content report its natural size.
        // The height is needed before showing, both for the y offset below and for the touch
        // interceptor.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int contentViewW = contentView.getMeasuredWidth();
        int contentViewH = contentView.getMeasuredHeight();
        // The interceptor gets the measured size and the popup.
        popupWindow.setTouchInterceptor(new PopupTouchInterceptor(this, contentViewW, contentViewH, popupWindow));
        Rect rectangle = new Rect();
        // For a row that is not visible the rect stays empty, so y becomes minus the height and is
        // raised to the minimum.
        if (itemView.getVisibility() == View.VISIBLE) {
            itemView.getGlobalVisibleRect(rectangle);
        }
        int popUpH = contentViewH;
        int x = 0;
        // The popup sits above the row, but never closer to the top than 30dp. Example: row top
        // 500px and popup height 200px give y = 300; row top 100px gives -100, which is raised to
        // the 30dp minimum.
        int y = -popUpH + rectangle.top;
        int min = DensityUtils.dp2px(getContext(), 30.0F);
        if (y < min) {
            y = min;
        }
        popupWindow.showAtLocation(itemView, Gravity.TOP, x, y);
        PopupManager.getInstance().add(popupWindow);
    }

    /**
     * Notes with edit status 5 get a different warning. Deletion happens only in
     * DeleteNoteConfirmListener, on confirm.
     */
    @Override
    public void confirmDeleteNote(final Note note) {
        String info = getString(R.string.note_deletenoteinfo);
        if (note.getEditStatus() == 5) {
            info = getString(R.string.note_draft_deletenoteinfo);
        }
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setMessage(info);
        dialog.setNegativeButton(R.string.comment_cancle, null);
        dialog.setPositiveButton(R.string.common_delete, new DeleteNoteConfirmListener(this, note));
        dialog.show();
    }

    /**
     * The note count is formatted into the warning. Example: a notebook with 3 notes fills 3 into
     * the string; with 0, a separate message is used and no formatting happens.
     */
    @Override
    public void confirmDeleteNoteBook(NoteBook noteBook) {
        String info = getString(R.string.note_notedeleteinfo);
        if (noteBook.getNumCount() == 0) {
            info = getString(R.string.notebook_without_note_delete_notice);
        } else {
            info = String.format(info, noteBook.getNumCount());
        }

        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setMessage(info);
        dialog.setNegativeButton(getString(R.string.something_xuexitong_cancle), null);
        dialog.setPositiveButton(getString(R.string.something_xuexitong_delete), new DeleteNoteBookConfirmListener(this, noteBook));
        dialog.show();
    }

    /**
     * Passes straight to the base class.
     */
    @Override
    public void onButtonCount(Button buttonCount, int sum) {
        super.onButtonCount(buttonCount, sum);
    }

    /**
     * Both praise taps toggle in the same way.
     */
    @Override
    public void onPraiseClick(NoteInfo note) {
        toggleNotePraise(note);
    }

    @Override
    public void onPraiseCountClick(NoteInfo note) {
        toggleNotePraise(note);
    }

    @Override
    public void onShareNoteInfo(NoteInfo note) {
        shareNoteToChat(note);
    }

    /**
     * Opens the note's detail scrolled to its replies, passing its creator and notebook.
     */
    @Override
    public void onReplyClick(NoteInfo info) {
        Intent intent = new Intent(hostActivity, ShowNoteActivity.class);
        intent.putExtra("noteId", info.getCid());
        intent.putExtra("createrPuId", info.getCreaterPuid());
        intent.putExtra("createrId", info.getCreaterId());
        intent.putExtra("notebookCid", info.getNotebookCid());
        intent.putExtra("notebookName", info.getNotebookName());
        intent.putExtra("isScrollToReply", true);
        hostActivity.startActivity(intent);
    }

    /**
     * Closes swiped rows first; RESULT_OK from the move screen reloads.
     */
    @Override
    public void onNoteBookMove(NoteBook noteBook) {
        listView.closeOpenedItems();
        Intent intent = new Intent(hostActivity, MoveFolderActivity.class);
        intent.putExtra("selNoteBook", noteBook);
        startActivityForResult(intent, REQUEST_MOVE_FOLDER);
    }

    /**
     * The update runs on the database executor.
     */
    @Override
    public void onNoteBookUpdate(NoteBook noteBook) {
        listView.closeOpenedItems();
        new NoteBookUpdateTask(this, noteBook).executeOnExecutor(DB_EXECUTOR, new Void[0]);
    }

    /**
     * The current notebook goes along as parent when set. The swiped row closes after the editor
     * starts.
     */
    @Override
    public void editNoteBook(NoteBook noteBook) {
        Intent intent = new Intent(getActivity(), NoteBookEditActivity.class);
        intent.putExtra("noteBook", noteBook);
        if (this.noteBook != null) {
            intent.putExtra("pNoteBook", this.noteBook);
        }
        startActivityForResult(intent, REQUEST_NOTEBOOK_EDIT);
        listView.closeOpenedItems();
    }

    /**
     * The move screen gets a new Note holding only the cid and the notebook cid.
     */
    @Override
    public void moveNote(Note note) {
        listView.closeOpenedItems();
        Intent intent = new Intent(hostActivity, MoveFolderActivity.class);
        Note selNote = new Note();
        selNote.setCid(note.getCid());
        String pcid = note.getNotebookCid();
        selNote.setNotebookCid(pcid);
        intent.putExtra("selNote", selNote);
        startActivityForResult(intent, REQUEST_MOVE_FOLDER);
    }

    /**
     * Flips the top flag in place on the row's object. When no pending load took over, the note is
     * saved and its details are loaded again with refreshOnly; the row redraws at once either way.
     */
    @Override
    public void toggleNoteTop(Note note) {
        listView.closeOpenedItems();
        note.setTop(note.getTop() == 1 ? 0 : 1);
        if (!tryCancelPendingLoad()) {
            noteDao.updateNote(note, false);
            loadNotesFromSearch(note.getCid(), true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Works on a new Bundle over the arguments, so putting noteBook leaves this fragment's own
     * entry untouched. Cid "-3" opens NoteListController and cid "-2" another list, both with
     * REQUEST_NOTEBOOK_LIST. Any other notebook uses REQUEST_NOTE_LIST, so its picks come back to
     * onActivityResult.
     */
    @Override
    public void openNoteBook(NoteBook noteBook) {
        Bundle params = getArguments();
        if (params == null) {
            params = new Bundle();
        } else {
            params = new Bundle(params);
        }
        params.putParcelable("noteBook", noteBook);
        if (TextUtils.equals(noteBook.getCid(), "-3")) {
            ActivityLauncher.startForResult(this, NoteListController.class, params, REQUEST_NOTEBOOK_LIST);
            return;
        }
        if (TextUtils.equals(noteBook.getCid(), "-2")) {
            ActivityLauncher.startForResult(this, NoteListFragment.class, params, REQUEST_NOTEBOOK_LIST);
            return;
        }
        ActivityLauncher.startForResult(this, NoteListFragment.class, params, REQUEST_NOTE_LIST);
    }

    /**
     * Zero or negative times give an empty string. A time in the current year is shown as
     * month-day hour:minute; any other year adds the year in front. SimpleDateFormat uses the
     * device's default time zone and locale here.
     */
    public String formatNoteTime(long timeMillis) {
        String res = "";
        if (timeMillis <= 0) {
            return res;
        }
        Date curDate = new Date();
        String pattern = "yyyy";
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        String curYear = df.format(curDate).toString();
        String year = df.format(new Date(timeMillis)).toString();
        if (curYear.equals(year)) {
            pattern = "MM-dd HH:mm";
            df = new SimpleDateFormat(pattern);
            res = df.format(new Date(timeMillis)).toString();
        } else {
            pattern = "yyyy-MM-dd HH:mm";
            df = new SimpleDateFormat(pattern);
            res = df.format(new Date(timeMillis)).toString();
        }
        return res;
    }

    /**
     * A tapped notebook row toggles its pick.
     */
    @Override
    public void onNoteBookClick(NoteBook noteBook) {
        toggleNoteBookSelection(noteBook);
    }

    /**
     * An empty cid, or a cid with no local notebook, opens nothing.
     */
    public static void openNoteBookById(Activity context, String cid) {
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        NoteBook noteBook = NoteBookDao.getInstance(context).findNoteBook(cid);
        if (noteBook == null) {
            return;
        }
        openNoteBookList(context, noteBook);
    }

    /**
     * Opens a list for the notebook with its type and its class and course ids as arguments.
     */
    public static void openNoteBookListWithArgs(Context context, NoteBook noteBook,
                                                int type, String classId, String courseId) {
        Bundle params = new Bundle();
        params.putParcelable("noteBook", noteBook);
        params.putInt("notebookType", type);
        params.putString("classId", classId);
        params.putString("courseId", courseId);
        ActivityLauncher.start(context, NoteListFragment.class, params);
    }

    public static void openNoteBookList(Context context, NoteBook noteBook) {
        Bundle params = new Bundle();
        params.putParcelable("noteBook", noteBook);
        ActivityLauncher.start(context, NoteListFragment.class, params);
    }

    /**
     * The notebook is deleted from the store first. Then the first row with its cid is removed,
     * and the loop breaks before the list changes under it. Afterwards notebooks are loaded again
     * for that cid.
     */
    private void deleteNoteBook(NoteBook noteBook) {
        noteBookDao.deleteNoteBook(noteBook);
        listView.closeOpenedItems();
        if (listItems != null && !listItems.isEmpty()) {
            for (Parcelable item : listItems) {
                if (item instanceof NoteBook &&
                        TextUtils.equals(((NoteBook) item).getCid(), noteBook.getCid())) {
                    listItems.remove(item);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
        searchNotesInBook(noteBook.getCid(), false);
    }

    /**
     * Null in gives null out. Order is kept, and each note gets the signed-in account as creator.
     */
    private List<NoteInfo> toNoteInfos(List<Note> list) {
        if (list == null) {
            return null;
        }
        List<NoteInfo> noteInfos = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            noteInfos.add(toNoteInfo(list.get(i)));
        }
        return noteInfos;
    }

    /**
     * Only redraws the rows.
     */
    public void startSlideMode() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Static accessors and forwarders for the helper classes; each reads from or calls on the
     * given fragment.
     */
    public static SwipeListView getListView(NoteListFragment fragment) {
        return fragment.listView;
    }

    public static NoteBook getNoteBook(NoteListFragment fragment) {
        return fragment.noteBook;
    }

    public static Activity getHostActivity(NoteListFragment fragment) {
        return fragment.hostActivity;
    }

    public static ArrayList<Parcelable> getListItems(NoteListFragment fragment) {
        return fragment.listItems;
    }

    public static NoteBookDao getNoteBookManager(NoteListFragment fragment) {
        return fragment.noteBookDao;
    }

    public static NoteDao getNoteDao(NoteListFragment fragment) {
        return fragment.noteDao;
    }

    public static String getSearchKeyword(NoteListFragment fragment) {
        return fragment.searchKeyword;
    }

    public static NoteListAdapter getNoteListAdapter(NoteListFragment fragment) {
        return fragment.adapter;
    }

    public static CToolbar getToolbar(NoteListFragment fragment) {
        return fragment.toolbar;
    }

    public int getOpenedState() {
        return openedState;
    }

    public static int getOpenedState(NoteListFragment fragment) {
        return fragment.openedState;
    }

    public static View getLoadingView(NoteListFragment fragment) {
        return fragment.loadingView;
    }

    public static TextView getNoticeText(NoteListFragment fragment) {
        return fragment.noticeText;
    }

    public static ImageView getUpdateIcon(NoteListFragment fragment) {
        return fragment.updateIcon;
    }

    public static View getUpdateHeaderView(NoteListFragment fragment) {
        return fragment.updateHeader;
    }

    public static Bundle getFragmentArgs(NoteListFragment fragment) {
        return fragment.fragmentArgs;
    }

    public static ArrayList<Note> getNotes(NoteListFragment fragment) {
        return fragment.selectedNotes;
    }

    /**
     * Shows or hides the loading view.
     */
    public static void setLoading(NoteListFragment fragment, boolean loading) {
        fragment.loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /** A notebook the server gave: the list shows it (null: the root's list stays). */
    public void onNoteBookLoaded(NoteBook loaded) {
        if (loaded != null) {
            noteBook = loaded;
            // The arguments are updated too, so later child lists and results see the loaded
            // notebook.
            fragmentArgs.putParcelable("noteBook", loaded);
            reloadNotes();
        }
    }

    /** The server's notes of the list: kept on the device, then the list reloads from it. */
    public static void setDataList(NoteListFragment fragment, List<Note> notes) {
        // Each server note is saved in turn on the calling thread before the reload starts.
        for (Note note : notes) {
            fragment.noteDao.saveFromServer(note);
        }
        fragment.reloadNotes();
    }

    /** The picked notes and notebooks are let go; the counter and the rows show it. */
    public static void clearSelection(NoteListFragment fragment) {
        fragment.selectedNotes.clear();
        fragment.selectedNoteBooks.clear();
        fragment.refreshSelectionCount();
        fragment.adapter.notifyDataSetChanged();
    }

    public static ArrayList<NoteBook> getSelectedNoteBooks(NoteListFragment fragment) {
        return fragment.selectedNoteBooks;
    }

    public static NoteSyncManager getNoteSyncManager(NoteListFragment fragment) {
        return fragment.noteSyncManager;
    }

    public static void shareNoteAttachmentFor(NoteListFragment fragment, Note note) {
        fragment.shareNoteAttachment(note);
    }

    public static NoteManager getSearchHelper(NoteListFragment fragment) {
        return fragment.noteSearchHelper;
    }

    /**
     * Returns baseHelper, which gates the draft dialog and the root note count.
     */
    public static Object getBaseHelper(NoteListFragment fragment) {
        return fragment.baseHelper;
    }

    public static ActionView getRightAction2(NoteListFragment fragment) {
        return fragment.rightAction2;
    }

    /**
     * Same as isSelectionMode; both read choiceMode.
     */
    public static boolean isChoiceMode(NoteListFragment fragment) {
        return fragment.choiceMode;
    }

    public static boolean isSelectionMode(NoteListFragment fragment) {
        return fragment.choiceMode;
    }

    /** While a search helper is attached, a tap on a row first puts the keyboard away. */
    public static boolean isSearchOn(NoteListFragment fragment) {
        return fragment.baseHelper != null;
    }

    /**
     * These three all return the same searchMode flag.
     */
    public static boolean isSearchMode(NoteListFragment fragment) {
        return fragment.searchMode;
    }

    public static boolean isSearchRunning(NoteListFragment fragment) {
        return fragment.searchMode;
    }

    public static boolean isSearchActive(NoteListFragment fragment) {
        return fragment.searchMode;
    }

    /** The list of notebooks shared to friends (opened state above 0). */
    public static boolean isSharedMode(NoteListFragment fragment) {
        return fragment.openedState > 0;
    }

    /**
     * Both flags feed updateEmptyVisibility.
     */
    public static void setLoadFinished(NoteListFragment fragment, boolean loadFinished) {
        fragment.loadFinished = loadFinished;
    }

    public static void setNetworkError(NoteListFragment fragment, boolean networkError) {
        fragment.networkError = networkError;
    }

    /**
     * Both reload at once under reloadNotes' rules.
     */
    public static void reloadNotesFor(NoteListFragment fragment) {
        fragment.reloadNotes();
    }

    public static void reloadNow(NoteListFragment fragment) {
        fragment.reloadNotes();
    }

    /**
     * Defers the reload to the next onResume.
     */
    public static void scheduleReload(NoteListFragment fragment) {
        fragment.reloadOnResume = true;
    }

    /**
     * Local keyword search with the title and plain-text filter of searchNotesByKeyword.
     */
    public static List<Note> searchNotesFor(NoteListFragment fragment, String keyword) {
        return fragment.searchNotesByKeyword(keyword);
    }

    public static List<NoteBook> searchNoteBooksFor(NoteListFragment fragment, String keyword) {
        return fragment.searchNoteBooksByKeyword(keyword);
    }

    public static List<NoteInfo> toNoteInfosFor(NoteListFragment fragment, List<Note> notes) {
        return fragment.toNoteInfos(notes);
    }

    public static void loadNoteDetailsFor(NoteListFragment fragment, List<NoteInfo> noteInfos) {
        fragment.loadNoteDetails(noteInfos);
    }

    public static void runNoteBookTaskFor(NoteListFragment fragment, List<NoteBook> books) {
        fragment.runNoteBookTask(books);
    }

    public static void scheduleListRefreshFor(NoteListFragment fragment) {
        fragment.scheduleListRefresh();
    }

    public static void toggleNoteSelectionFor(NoteListFragment fragment, Note note) {
        fragment.toggleNoteSelection(note);
    }

    public static void toggleNoteBookSelectionFor(NoteListFragment fragment, NoteBook noteBook) {
        fragment.toggleNoteBookSelection(noteBook);
    }

    public static void showNoteMenuFor(NoteListFragment fragment, Note note, NewNoteItem item, boolean notePinned) {
        fragment.showNoteMenu(note, item, notePinned);
    }

    public static void showDraftClearDialogFor(NoteListFragment fragment) {
        fragment.showDraftClearDialog();
    }

    public static void deleteSelectedNotesFor(NoteListFragment fragment) {
        fragment.deleteSelectedNotes();
    }

    public static void finishWithSelectionFor(NoteListFragment fragment) {
        fragment.finishWithSelection();
    }

    public static void launchNoteBookDetailFor(NoteListFragment fragment) {
        fragment.launchNoteBookDetail();
    }

    public static void loadNotesFromSearchFor(NoteListFragment fragment, String cid, boolean refreshOnly) {
        fragment.loadNotesFromSearch(cid, refreshOnly);
    }

    public static void updateCurrentUserFlowerFor(NoteListFragment fragment, List<FriendFlowerData> flowers) {
        fragment.updateCurrentUserFlower(flowers);
    }

    public static void scrollToTopFor(NoteListFragment fragment) {
        fragment.scrollToTop();
    }

    public static void removeNoteFromListFor(NoteListFragment fragment, Note note) {
        fragment.removeNoteFromList(note);
    }

    public static void deleteNoteBookFor(NoteListFragment fragment, NoteBook noteBook) {
        fragment.deleteNoteBook(noteBook);
    }

    /** A row was tapped while searching: the keyboard goes away. */
    public static void startCreateNoteFlow(NoteListFragment fragment) {
        InputMethodHelper.hideSoftInput(fragment.hostActivity.getCurrentFocus());
    }

    /** Rows slid open close before a notebook's details open. */
    public static void prepareRootNoteBook(NoteListFragment fragment) {
        fragment.listView.closeOpenedItems();
    }

    /**
     * Visibility first, then the empty view, the same order the detail loader uses.
     */
    public static void refreshEmptyView(NoteListFragment fragment) {
        fragment.updateEmptyVisibility();
        fragment.updateEmptyView();
    }

    /**
     * Same as the instance method; true means a sync was started.
     */
    public static boolean tryCancelPendingLoad(NoteListFragment fragment) {
        return fragment.tryCancelPendingLoad();
    }
}
