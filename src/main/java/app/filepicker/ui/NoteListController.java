/*
 * Shows the server's recycle-bin notes as a checkable list and lets the user restore them, delete
 * them for good, or clear the whole bin. onCreateView wires the views and calls reloadNotes, whose
 * LiveData answer rebuilds items, empties checked and updates the title count, bottom bar and
 * empty tip. Two pieces of state are shared: items (the Note rows) and checked (the cids ticked in
 * the adapter). Delete, restore and clear read them, and the static accessors hand them to the
 * listener classes that finish those actions. When the restoring flag is true, reloadList syncs
 * the device's notes once before it fetches the bin again.
 */
package app.filepicker.ui;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.bean.RecycleBean;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.to.TData;
import com.fanzhou.to.TDataList;
import com.fanzhou.widget.PullToRefreshAndLoadListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import a.f.n.base.ActivityLauncher;
import app.base.BaseFragment;
import app.base.util.ToastUtils;
import app.common.dialog.ConfirmDialog;
import app.main.mobile.note.dao.NoteDao;
import app.protect.network.ApiClient;
import note.recyclebin.api.RecycleBinApi;
import note.sync.NoteManager;
import reader.epub.ui.Resource2;

/**
 * The recycle bin's notes (argument "noteBook", cid "-3"): the server's list, a row's tap opens the
 * note (TaskGroupManager: restore), the checked rows are deleted for good or restored, "清空"
 * deletes them all; a tap on the empty tip fetches the list again.
 */
public class NoteListController extends BaseFragment {
    /**
     * onActivityResult reloads the bin only when this code comes back with RESULT_OK.
     */
    private static final int REQUEST_RESTORE = 681;

    private CToolbar toolbar;
    private PullToRefreshAndLoadListView listView;
    private View emptyTip;
    private View bottomBar;
    private NoteBook noteBook;
    /**
     * Every entry is a Note built in reloadNotes; the casts in getView, deleteSelected and
     * clearNotes rely on that.
     */
    private final List<Parcelable> items = new ArrayList<>();
    /**
     * A set, so a cid counts once however often its box is ticked; it is joined with commas to
     * form the ids for restore or delete, and each successful reload empties it.
     */
    private final Set<String> checked = new HashSet<>();
    private final Handler handler = new Handler();
    private View loadingView;
    /**
     * Set through setRestoring; reloadList reads it and resets it, so one set causes one device
     * sync.
     */
    private boolean restoring;
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_bin_item, parent, false);
            }
            final Note note = (Note) items.get(position);
            ((TextView) view.findViewById(R.id.tvTitle)).setText(note.getTitle());
            CheckBox box = view.findViewById(R.id.checkBox);
            // Recycled row views keep the previous row's listener, so it is detached first;
            // otherwise setChecked would add or remove the old row's cid.
            box.setOnCheckedChangeListener(null);
            box.setChecked(checked.contains(note.getCid()));
            box.setOnCheckedChangeListener((button, isChecked) -> {
                if (isChecked) {
                    checked.add(note.getCid());
                } else {
                    checked.remove(note.getCid());
                }
            });
            return view;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.recycle_bin_list, container, false);
        // Optional; without it the title falls back to the recycle-bin string, here and in
        // refreshCount.
        noteBook = getArguments() == null ? null : (NoteBook) getArguments().getParcelable("noteBook");
        toolbar = root.findViewById(R.id.toolbar);
        toolbar.setTitle(noteBook != null ? noteBook.getName() : getString(R.string.recycle_bin_title));
        toolbar.getRightAction2().setText(R.string.recycle_bin_clear);
        toolbar.getRightAction2().setVisibility(View.VISIBLE);
        toolbar.setOnActionClickListener(new ToolbarActionListener2(this));
        listView = root.findViewById(R.id.lvTopic);
        emptyTip = root.findViewById(R.id.tvNoDataTip);
        bottomBar = root.findViewById(R.id.ll_bottom);
        emptyTip.setOnClickListener(new RetryClickListener(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this::openNote);
        loadingView = root.findViewById(R.id.viewLoading);
        root.findViewById(R.id.btn_delete).setOnClickListener(v -> confirmDelete());
        root.findViewById(R.id.btn_restore).setOnClickListener(v -> restoreChecked());
        // Runs on every view creation; rows appear only once the LiveData answer arrives.
        reloadNotes();
        return root;
    }

    private void openNote(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof Note) {
            Bundle args = new Bundle();
            args.putString("noteCid", ((Note) item).getCid());
            ActivityLauncher.startForResult(this, TaskGroupManager.class, args, REQUEST_RESTORE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes or a cancelled result leave the list untouched.
        if (requestCode == REQUEST_RESTORE && resultCode == Activity.RESULT_OK) {
            reloadNotes();
        }
    }

    private static RecycleBinApi api() {
        return ApiClient.getInstance().baseUrl(RecycleBinApi.baseUrl).create(RecycleBinApi.class);
    }

    private static String puid() {
        return AccountManager.getInstance().getAccount().getPuid();
    }

    /** Fetches the bin's list again. */
    public void reloadNotes() {
        // Observed with this fragment as lifecycle owner, so answers stop reaching it once the
        // fragment's lifecycle ends.
        api().getResources(puid(), "", 100, 100, 0, "").observe(this, resource -> {
            // Null and loading emissions are skipped, so the pull-to-refresh indicator keeps
            // running until a final answer.
            if (resource == null || resource.isLoading()) {
                return;
            }
            listView.onRefreshComplete();
            TDataList<RecycleBean> list = resource.data;
            // Any result code other than 1 counts as failure; the old rows stay, and the empty tip
            // shows only if there were none before.
            if (resource.isError() || list == null || list.getResult() != 1) {
                ToastUtils.showNoNetwork(getActivity());
                emptyTip.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                return;
            }
            // Rebuilt from scratch; each Note carries only the cid and title from the server's
            // bean.
            items.clear();
            for (RecycleBean bean : list.getData().getList()) {
                Note note = new Note();
                note.setCid(bean.getCid());
                note.setTitle(bean.getTitle());
                items.add(note);
            }
            // Old cids may no longer be in the list, so the selection never survives a refresh.
            checked.clear();
            adapter.notifyDataSetChanged();
            // For example, a notebook named "Bin" with 3 rows gives the title "Bin(3)".
            refreshCount(this);
            bottomBar.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
            emptyTip.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    /** Same as reloadNotes; what the delete results call after the bin emptied. */
    public void reload() {
        reloadNotes();
    }

    /** The checked notes go for good after a confirm (DialogConfirmListener). */
    private void confirmDelete() {
        // With nothing ticked, no dialog opens.
        if (checked.isEmpty()) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setMessage(R.string.recycle_bin_delete_notice);
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.setPositiveButton(R.string.note_delete, new DialogConfirmListener(this));
        dialog.show();
    }

    /** The checked notes go back to the notes (RestoreResultObserver), and the device fetches them. */
    private void restoreChecked() {
        if (checked.isEmpty()) {
            return;
        }
        // Shown before the request goes out; this method does not hide it again.
        loadingView.setVisibility(View.VISIBLE);
        // Checked {"a1", "b2"} gives "a1,b2"; a HashSet has no fixed order, so the order of the
        // ids can vary.
        api().restoreNotes(puid(), TextUtils.join(",", checked)).observe(this, resource -> {
            // Only final, non-null answers are passed on, each to a fresh RestoreResultObserver.
            if (resource != null && !resource.isLoading()) {
                new RestoreResultObserver(this).onChanged(resource.data);
            }
        });
    }

    /** The checked notes taken off the list and deleted from the server's bin for good. */
    public static void deleteSelected(NoteListController fragment) {
        // Matching rows are collected first and removed afterwards, because removing from the list
        // while iterating it would throw ConcurrentModificationException.
        List<Parcelable> gone = new ArrayList<>();
        for (Parcelable item : fragment.items) {
            if (fragment.checked.contains(((Note) item).getCid())) {
                gone.add(item);
            }
        }
        // The ids are taken from checked, which is left as is; the rows leave items right away,
        // before the server answers.
        String ids = TextUtils.join(",", fragment.checked);
        fragment.items.removeAll(gone);
        fragment.loadingView.setVisibility(View.VISIBLE);
        // The last argument is 0 here; delete passes 1 when the whole bin is cleared.
        fragment.api().deleteResources(puid(), ids, 0).observe(fragment, resource -> {
            if (resource != null && !resource.isLoading()) {
                new DeleteResultObserver2(fragment).onChanged(resource.data);
            }
        });
    }

    /** From the primary entry the notes are the device's too: they leave it as well. */
    public static void removeSelected(NoteListController fragment) {
        // Each ticked cid is looked up in the local store, and cids with no local note are
        // skipped; the server delete follows in every case.
        for (String cid : fragment.checked) {
            Note note = NoteDao.getInstance(fragment.getContext()).get(cid);
            if (note != null) {
                NoteDao.getInstance(fragment.getContext()).deleteNote(note);
            }
        }
        deleteSelected(fragment);
    }

    /**
     * Defaults to 0 when there are no arguments or no "entryType".
     */
    public static int getEntryType(NoteListController fragment) {
        return fragment.getArguments() == null ? 0 : fragment.getArguments().getInt("entryType", 0);
    }

    /** The notes list behind learns that the bin changed. */
    public static void setDataChanged(NoteListController fragment, boolean changed) {
        // Only true sets RESULT_OK; false, or a detached fragment, leaves the activity's result as
        // it was.
        if (changed && fragment.getActivity() != null) {
            fragment.getActivity().setResult(Activity.RESULT_OK);
        }
    }

    /**
     * This and the next two getters return the same live set, so changes made through any of them
     * change what the adapter shows as ticked.
     */
    public static Set<String> getSelectedList(NoteListController fragment) {
        return fragment.checked;
    }

    public static Set<String> getSelectedIdList(NoteListController fragment) {
        return fragment.checked;
    }

    public static Set<String> getSelectedItems(NoteListController fragment) {
        return fragment.checked;
    }

    /**
     * The live list, the same one getItems returns.
     */
    public static List<Parcelable> getDataList(NoteListController fragment) {
        return fragment.items;
    }

    /**
     * Repeats the view updates at the end of a successful reload, without fetching or notifying
     * the adapter.
     */
    public static void refreshSelection(NoteListController fragment) {
        refreshCount(fragment);
        fragment.bottomBar.setVisibility(fragment.items.isEmpty() ? View.GONE : View.VISIBLE);
        fragment.emptyTip.setVisibility(fragment.items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public static void setRestoring(NoteListController fragment, boolean restoring) {
        fragment.restoring = restoring;
    }

    /** Fetches the bin again; after a restore the device first fetches the notes that came back. */
    public static void reloadList(NoteListController fragment) {
        // The flag is cleared before the sync, so a later reload without a new restore skips the
        // sync.
        if (fragment.restoring) {
            fragment.restoring = false;
            NoteManager.getInstance(fragment.getActivity()).syncNotes();
        }
        fragment.reloadNotes();
    }

    public static View getLoadingView(NoteListController fragment) {
        return fragment.loadingView;
    }

    public static android.content.Context getHostContext(NoteListController fragment) {
        return fragment.getActivity();
    }

    private void delete(String ids, boolean clearAll) {
        // clearAll maps to 1 and otherwise to 0; DeleteResultObserver receives the flag and the
        // ids.
        LiveData<Resource2<TData<String>>> answer = api().deleteResources(puid(), ids, clearAll ? 1 : 0);
        answer.observe(this, new DeleteResultObserver(this, clearAll, ids));
    }

    private void confirmClear() {
        // An empty bin opens no dialog.
        if (items.isEmpty()) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setMessage(R.string.recycle_bin_clear_notice);
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.setPositiveButton(R.string.recycle_bin_clear, (d, which) -> clearNotes(this));
        dialog.show();
    }

    /**
     * The book is ignored; every right-action tap leads to the clear confirmation.
     */
    public void onRightActionClicked(NoteBook book) {
        confirmClear();
    }

    public static void clearNotes(NoteListController fragment) {
        // Takes every row's cid, not just the ticked ones: rows a1, b2, c3 send "a1,b2,c3" with
        // the clear flag 1.
        List<String> ids = new ArrayList<>();
        for (Parcelable item : fragment.items) {
            ids.add(((Note) item).getCid());
        }
        fragment.delete(TextUtils.join(",", ids), true);
    }

    public static void reloadNotes(NoteListController fragment) {
        fragment.reloadNotes();
    }

    /** The form a confirm dialog calls: the bin has no filter or paging, so it fetches its list again. */
    public static void reloadNotes(NoteListController fragment, Object filter, boolean refresh) {
        fragment.reloadNotes();
    }

    public static void refreshCount(NoteListController fragment) {
        String name = fragment.noteBook != null ? fragment.noteBook.getName() : fragment.getString(R.string.recycle_bin_title);
        // The count comes from items, so it reflects rows removed locally by deleteSelected even
        // before a reload.
        fragment.toolbar.setTitle(name + "(" + fragment.items.size() + ")");
    }

    public static List<Parcelable> getItems(NoteListController fragment) {
        return fragment.items;
    }

    public static BaseAdapter getAdapter(NoteListController fragment) {
        return fragment.adapter;
    }

    public static View getBottomBar(NoteListController fragment) {
        return fragment.bottomBar;
    }

    public static View getEmptyTipView(NoteListController fragment) {
        return fragment.emptyTip;
    }

    /**
     * Returns the fragment itself.
     */
    public static NoteListController getSyncHelper(NoteListController fragment) {
        return fragment;
    }

    public static Handler getHandler(NoteListController fragment) {
        return fragment.handler;
    }

    public static Activity getActivity(NoteListController fragment) {
        return fragment.getActivity();
    }

    public static Activity getHostActivity(NoteListController fragment) {
        return fragment.getActivity();
    }

    public static CToolbar getToolbar(NoteListController fragment) {
        return fragment.toolbar;
    }

    public static NoteBook getNoteBook(NoteListController fragment) {
        return fragment.noteBook;
    }
}
