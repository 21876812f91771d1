/*
 * Folder picker that moves the selected notes and folders into a chosen folder. onActivityCreated
 * reads the selection and the current parent folder from the arguments. It then either loads that
 * parent's child folders, with a root or parent row added on top, or, when a MoveListener was set,
 * leaves the list for search() to fill. Tapping a row checks adapter.canMoveTo and starts
 * MoveNoteTask, which writes the move off the UI thread and finishes the activity. Before each
 * refresh, a checked map built from the selection is handed to the adapter.
 */
package app.filepicker.ui;

import app.common.util.StringUtils;
import app.base.util.ToastUtils;
import app.base.BaseFragment;
import app.main.mobile.common.ThreadPools;
import app.main.mobile.note.NotePager;
import app.main.mobile.note.dao.NoteBookDao;
import app.main.mobile.note.dao.NoteDao;
import note.sync.NoteManager;
import app.mobile.main.search.MoveListener;
import app.mobile.main.search.SearchTextListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.ui.MoveFolderActivity;
import com.elnoren.mobile.note.ui.NoteBookEditActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

@NBSInstrumented
public class MoveNoteFolderFragment extends BaseFragment
        implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        NoteBookAdapter.Listener, SearchTextListener {
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    public final static int REQUEST_CREATE_FOLDER = 101;
    public final static int REQUEST_EDIT_NOTEBOOK = 65304;
    public final static int REQUEST_MOVE_FOLDER = 259;
    public NoteBookDao noteBookDao;//文件夹数据库操作类
    public NoteDao noteDao;//笔记数据库操作类

    public Activity activity;
    public ListView listView;
    public TextView noDataTip;
    public NoteBookAdapter adapter;
    public View loadingView;
    public View moveTopView;
    public TextView loadingText;

    /**
     * Shared by reference with both the adapter and notePager, so it is cleared and refilled in
     * place, never replaced.
     */
    public List<NoteBook> noteBooks;//文件夹列表
    /**
     * Null means top level: parentCid then stays null and a root row with an empty cid is shown.
     */
    public NoteBook parentNoteBook;//父文件夹
    public NoteBook selectedNoteBook;
    public ArrayList<NoteBook> selectedNoteBooks;
    public ArrayList<Note> selectedNotes;
    /**
     * Set only when no "selNoteList" was given and a "selNote" was; whether it is null decides if
     * result intents carry the note.
     */
    public Note selectedNote = null;//当前选中笔记对象
    public Bundle arguments;
    public String parentCid;
    /**
     * When set before the view is built, the fragment runs in search mode: it has no move-top bar,
     * no search header and no initial folder load.
     */
    public MoveListener moveListener;
    public NotePager notePager;

    public View searchBarView;
    /**
     * MoveNoteTask runs on this executor from ThreadPools rather than on the default AsyncTask
     * executor.
     */
    public static Executor EXECUTOR = ThreadPools.getExecutor();

    public static MoveNoteFolderFragment newInstance(Bundle bundle) {
        MoveNoteFolderFragment fragment = new MoveNoteFolderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Static accessors let helper classes such as MoveNoteTask reach this fragment's state and its
     * private hideKeyboard.
     */
    public static void hideKeyboard(MoveNoteFolderFragment fragment) {
        fragment.hideKeyboard();
    }

    public static Activity getActivity(MoveNoteFolderFragment fragment) {
        return fragment.activity;
    }

    public static Note getSelectedNote(MoveNoteFolderFragment fragment) {
        return fragment.selectedNote;
    }

    public static Bundle getArgumentsBundle(MoveNoteFolderFragment fragment) {
        return fragment.arguments;
    }

    public static View getLoadingView(MoveNoteFolderFragment fragment) {
        return fragment.loadingView;
    }

    public static ArrayList getSelectedNotes(MoveNoteFolderFragment fragment) {
        return fragment.selectedNotes;
    }

    public static NoteDao getNoteDao(MoveNoteFolderFragment fragment) {
        return fragment.noteDao;
    }

    public static NoteBookDao getNoteBookDao(MoveNoteFolderFragment fragment) {
        return fragment.noteBookDao;
    }

    public static ArrayList getSelectedNoteBooks(MoveNoteFolderFragment fragment) {
        return fragment.selectedNoteBooks;
    }

    public static String getParentCid(MoveNoteFolderFragment fragment) {
        return fragment.parentCid;
    }

    /**
     * Returns notePager, not the list adapter.
     */
    public static NotePager getNoteBookAdapter(MoveNoteFolderFragment fragment) {
        return fragment.notePager;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        noteBookDao = NoteBookDao.getInstance(activity);
        noteDao = NoteDao.getInstance(activity);

        // The list must exist before notePager and the adapter are built, since both keep this
        // same instance.
        noteBooks = new ArrayList<>();
        notePager = new NotePager(activity, noteBooks);
        adapter = new NoteBookAdapter(activity, noteBooks);
        listView.setAdapter(adapter);
        adapter.setListener(this);

        // Missing arguments become an empty bundle, so the lookups below return null instead of
        // failing.
        arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        // A "selNoteList" list takes precedence; "selNote" is read only when that list is empty,
        // so selectedNote stays null for multi-note moves.
        selectedNotes = arguments.getParcelableArrayList("selNoteList");
        if (selectedNotes == null) {
            selectedNotes = new ArrayList<>();
        }
        if (selectedNotes.isEmpty()) {
            selectedNote = arguments.getParcelable("selNote");
            if (selectedNote != null) {
                selectedNotes.add(this.selectedNote);
            }
        }

        parentNoteBook = arguments.getParcelable("pNoteBook");

        selectedNoteBooks = arguments.getParcelableArrayList("selNoteBookList");
        if (selectedNoteBooks == null) {
            selectedNoteBooks = new ArrayList<>();
        }
        // Unlike a single note, a single "selNoteBook" is appended even when the folder list
        // already has entries.
        selectedNoteBook = arguments.getParcelable("selNoteBook");
        if (selectedNoteBook != null) {
            selectedNoteBooks.add(selectedNoteBook);
        }
        // With nothing to move, the activity finishes immediately and the rest of the setup is
        // skipped.
        if (selectedNotes.isEmpty() && selectedNoteBooks.isEmpty()) {
            activity.finish();
            return;
        }
        if (parentNoteBook != null) {
            parentCid = parentNoteBook.getCid();
        }

        // In search mode only a touch listener is installed, and the list stays empty until
        // search() fills it.
        if (moveListener != null) {
            listView.setOnTouchListener(new ListTouchListener(this));
        } else {
            loadNoteBooks();
        }
    }

    /**
     * Reads the children of parentCid (null at top level) from the database, gives them to
     * notePager, refills the shared list in place, then prepends the root or parent row.
     */
    private void loadNoteBooks() {
        List<NoteBook> nbs = noteBookDao.listNoteBooks(parentCid);

        notePager.setNoteBooks(nbs);
        notePager.refresh();

        noteBooks.clear();
        noteBooks.addAll(nbs);

        addRootAndRefresh();
    }

    /**
     * The synthetic top row has an empty cid; onItemClick redirects empty-cid rows to
     * parentNoteBook when one exists.
     */
    private NoteBook createRootNoteBook() {
        NoteBook book = new NoteBook();
        book.setCid("");
        book.setName(getString(R.string.note_folder_root));
        book.setShowIcon(false);
        return book;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A create-folder result reloads whatever the resultCode is, so a cancelled creation still
        // refreshes the list.
        if (requestCode == REQUEST_CREATE_FOLDER) {
            loadNoteBooks();
        } else if (requestCode == REQUEST_MOVE_FOLDER && resultCode == Activity.RESULT_OK) {
            if (selectedNote != null) {
                Intent intent = new Intent();
                intent.putExtra("note", selectedNote);
                activity.setResult(Activity.RESULT_OK, intent);
            } else {
                activity.setResult(Activity.RESULT_OK);
            }

            activity.finish();
        }
        // This is a separate if rather than an else-if, but the request codes differ, so at most
        // one block runs per call.
        if (requestCode == REQUEST_EDIT_NOTEBOOK && resultCode == Activity.RESULT_OK) {
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every use of activity assumes onAttach has already run; the context is cast to Activity
        // here.
        activity = (Activity) context;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view.getId() == R.id.btnLeft) {
            activity.finish();
        } else if (view.getId() == R.id.ivCreateFolder) {
            // The new folder is created under parentNoteBook when one is set; the list is reloaded
            // in onActivityResult.
            Intent intent = new Intent(activity, NoteBookEditActivity.class);
            if (parentNoteBook != null) {
                intent.putExtra("pNoteBook", parentNoteBook);
            }
            startActivityForResult(intent, REQUEST_CREATE_FOLDER);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.move_note_folder_layout, null);
        initViews(view);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Once a search header is added, positions include it, so the row is read through the
        // parent view rather than by indexing noteBooks.
        NoteBook book = (NoteBook) parent.getItemAtPosition(position);
        // A row with an empty cid is redirected to parentNoteBook when browsing inside a folder;
        // at top level the root row itself is the target.
        if (StringUtils.isEmpty(book.getCid())) {
            if (parentNoteBook != null) {
                book = parentNoteBook;
            }
        }
        // A target refused by adapter.canMoveTo only shows a toast, and the exit instrumentation
        // is called before returning.
        if (!adapter.canMoveTo(book)) {
            ToastUtils.show(activity, R.string.can_not_move_to_dir);
            NBSActionInstrumentation.onItemClickExit();
            return;
        }

        // The move listener is told before the task starts.
        if (moveListener != null) {
            moveListener.onMoveStart();
        }

        new MoveNoteTask(this, book).executeOnExecutor(EXECUTOR);
        NBSActionInstrumentation.onItemClickExit();
    }

    /**
     * Requires parentCid to exist in the database, since the returned folder is used without a
     * null check.
     */
    private NoteBook createParentNoteBook() {
        NoteBook nb = noteBookDao.getNoteBookByCid(parentCid);
        nb.setName(nb.getName());
        nb.setShowIcon(false);
        return nb;
    }

    private void initViews(View view) {
        listView = view.findViewById(R.id.listView);
        loadingView = view.findViewById(R.id.vLoading);
        loadingText = view.findViewById(R.id.tvLoading);
        moveTopView = view.findViewById(R.id.rlMoveTop);
        noDataTip = view.findViewById(R.id.tvNoDataTip);
        // The no-data tip starts hidden; only search() shows it.
        noDataTip.setVisibility(View.GONE);
        if (moveListener != null) {
            moveTopView.setVisibility(View.GONE);
        }

        // The search header exists only outside search mode, and its clicks go to
        // FolderSearchClickListener.
        if (moveListener == null) {
            searchBarView = LayoutInflater.from(activity).inflate(R.layout.search_bar_normal, null);
            searchBarView.setOnClickListener(new FolderSearchClickListener(this));
            listView.addHeaderView(searchBarView);
        }

        ImageView createFolderView = view.findViewById(R.id.ivCreateFolder);
        createFolderView.setVisibility(View.VISIBLE);
        createFolderView.setOnClickListener(this);
        // Label of the loading overlay that MoveNoteTask makes visible.
        loadingText.setText("正在保存，请稍后...");
        view.findViewById(R.id.btnLeft).setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void setMoveListener(MoveListener listener) {
        this.moveListener = listener;
    }

    @Override
    public void onMoveFolder(NoteBook book) {
        Intent intent = new Intent(activity, MoveFolderActivity.class);

        // Copies all the original arguments so the selection travels on, overriding only
        // "pNoteBook" with the folder to browse.
        Bundle bundle = new Bundle(arguments);
        bundle.putParcelable("pNoteBook", book);

        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_MOVE_FOLDER);
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onSearchTextChanged(String keyword) {
        search(keyword);
    }

    public void search(String keyword) {
        // Blank keywords leave the current list as it is; otherwise the trimmed keyword is
        // searched within parentNoteBook, and a null result counts as empty.
        if (StringUtils.isBlank(keyword)) {
            return;
        }
        keyword = keyword.trim();

        List<NoteBook> searchResult = NoteManager.getInstance(this.activity).searchNoteBooks(keyword, parentNoteBook);

        if (searchResult == null) {
            searchResult = new ArrayList<>();
        }

        if (searchResult.isEmpty()) {
            noDataTip.setText("暂无搜索结果");
            noDataTip.setVisibility(View.VISIBLE);
        } else {
            noDataTip.setVisibility(View.GONE);
        }

        updateList(searchResult);
    }

    /**
     * Unlike loadNoteBooks, this prepends no root or parent row, so search results list only the
     * matching folders.
     */
    private void updateList(List<NoteBook> nbs) {
        noteBooks.clear();

        adapter.setCheckedMap(buildCheckedMap());
        notePager.setNoteBooks(nbs);
        notePager.refresh();

        noteBooks.addAll(nbs);
        adapter.notifyDataSetChanged();
    }

    /**
     * Keys are folder cids. Each selected note marks its current folder true, with a null cid
     * mapped to "". Each selected folder marks its parent true and itself false. Later puts
     * overwrite earlier ones, so a folder's own false overrides a note's true for the same cid.
     * Example: moving folder B whose pcid is A gives {A: true, B: false}.
     */
    private Map<String, Boolean> buildCheckedMap() {
        Map<String, Boolean> checkedMap = new HashMap<>();
        for (Note note : selectedNotes) {
            checkedMap.put(note.getNotebookCid() != null ? note.getNotebookCid() : "", true);
        }

        for (NoteBook book : selectedNoteBooks) {
            checkedMap.put(book.getPcid() == null ? "" : book.getPcid(), true);
            checkedMap.put(book.getCid(), false);
        }

        return checkedMap;
    }

    private void addRootAndRefresh() {
        if (parentNoteBook == null) {
            // Inserted at index 0 after the list is filled, so the root or parent row is always
            // first.
            noteBooks.add(0, createRootNoteBook());
        } else {
            noteBooks.add(0, createParentNoteBook());
        }

        NoteBookAdapter adapter = this.adapter;

        adapter.setCheckedMap(buildCheckedMap());

        adapter.notifyDataSetChanged();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        View focusView = activity.getCurrentFocus();
        // Hides the keyboard only when some view holds focus, because the window token comes from
        // that view.
        if (focusView != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
    }
}
