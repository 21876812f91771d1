/*
 * Lists one user's notes from the note server in a pull-to-refresh list and sends each row's taps
 * through NoteActionCallback, which calls back into the static helpers here. onCreateView settles
 * puid from the arguments or the signed-in account, wires the toolbar, list and empty tip, then
 * calls refresh. Its answer fills items through setTopics, and both success and failure end in
 * showList, which stops the spinner, redraws and toggles the empty tip. items is the state
 * everything shares: the adapter reads it, and delete, pin and cid replacement change it in place
 * before redrawing.
 */
package app.filepicker.ui;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.group.ui.GroupReportActivity;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.note.ContentItems;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.ui.CreateNoteActivity;
import com.elnoren.mobile.note.ui.MoveFolderActivity;
import com.elnoren.mobile.note.ui.ShowNoteActivity;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.to.TDataList;
import com.fanzhou.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import a.f.n.base.ActivityLauncher;
import app.attachment.NoteAttachmentFactory;
import app.base.BaseFragment;
import app.base.util.ToastUtils;
import app.common.dialog.ConfirmDialog;
import app.main.mobile.note.NoteYdApi;
import app.main.mobile.note.dao.NoteDao;
import app.note.NoteArgs;
import app.protect.network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A user's notes as the note server gives them (arguments "puid", "uid", "name"; the signed-in
 * user's without them). A row's tap opens the note, its name the writer, its notebook that
 * notebook; "更多" offers to forward it (ForwardFragment); a long press lists the other actions,
 * those that change a note only on one's own. The toolbar's "写笔记" opens the editor. Pull down
 * or a tap on the empty tip fetches the list again.
 */
public class ResourceUploader extends BaseFragment {

    /** The toolbar's action: a new note. */
    public interface ActionHandler {
        void performAction();
    }

    /**
     * The rows the adapter draws, by position. setTopics replaces them all, while deleteNote,
     * toggleTop and replaceCid edit them in place; the list only shows a change after showList.
     */
    private final List<NoteInfo> items = new ArrayList<>();
    /**
     * Every row's tap, name, notebook and "更多" listener goes through this one callback, which
     * holds this fragment.
     */
    private final NoteActionCallback callback = new NoteActionCallback(this);
    private PullToRefreshListView listView;
    private TextView emptyView;
    /**
     * Whose notes are shown. It is set once in onCreateView and then used to list and delete
     * notes, to decide isMine, and as each row's writer puid.
     */
    private String puid;
    /**
     * Handed out by getActionHandler; it opens the editor with no extras, so the editor starts
     * from a blank note.
     */
    private final ActionHandler actionHandler = () -> ActivityLauncher.start(getContext(), CreateNoteActivity.class, null);
    /**
     * Draws items by position, and each row's id is simply its position.
     */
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
            // Recycled rows are reused as they come, so every listener below is set again on each
            // bind; otherwise a reused row would still act on the note it showed before.
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_feed_item, parent, false);
            }
            NoteInfo info = items.get(position);
            ((TextView) view.findViewById(R.id.tvTitle)).setText(info.getTitle());
            TextView name = view.findViewById(R.id.tvName);
            name.setText(info.getCreaterName());
            name.setOnClickListener(v -> callback.onOpenUser(info.getCreaterId(), info.getCreaterPuid()));
            TextView book = view.findViewById(R.id.tvNotebook);
            // A note with no notebook name is shown under "根目录".
            book.setText(TextUtils.isEmpty(info.getNotebookName()) ? "根目录" : info.getNotebookName());
            book.setOnClickListener(v -> callback.onOpenNotebook(info));
            view.findViewById(R.id.tvMore).setOnClickListener(v -> callback.onMoreClick(info, v));
            view.setOnClickListener(v -> callback.onNoteClick(info));
            // Returning true consumes the long press, so the row's ordinary click does not also
            // open the note.
            view.setOnLongClickListener(v -> {
                showActions(info);
                return true;
            });
            return view;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.note_user_notes, container, false);
        // Missing arguments are treated as an empty bundle, so every lookup below falls back to
        // the signed-in account.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        puid = args.getString("puid", AccountManager.getInstance().getAccount().getPuid());
        CToolbar toolbar = root.findViewById(R.id.toolbar);
        // The title is the owner's name followed by the suffix string, for example the name plus
        // the note_user_notes text.
        toolbar.setTitle(args.getString("name", AccountManager.getInstance().getAccount().getName()) + getString(R.string.note_user_notes));
        // The create action only appears on the signed-in user's own list.
        if (isMine()) {
            toolbar.getRightAction().setText(R.string.note_create);
            toolbar.getRightAction().setVisibility(View.VISIBLE);
            toolbar.getRightAction().setOnClickListener(new ActionClickListener3(this));
        }
        toolbar.getLeftAction().setOnClickListener(v -> getActivity().finish());
        listView = root.findViewById(R.id.lvTopic);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullRefreshListener(this));
        emptyView = root.findViewById(R.id.tvNoDataTip);
        emptyView.setText(R.string.note_user_notes_empty);
        emptyView.setOnClickListener(new RetryClickListener2(this));
        // The first fetch runs each time the view is created.
        refresh(this);
        return root;
    }

    private boolean isMine() {
        // TextUtils.equals treats two nulls as equal and one null as unequal.
        return TextUtils.equals(puid, AccountManager.getInstance().getAccount().getPuid());
    }

    private static NoteYdApi api() {
        return ApiClient.getInstance().baseUrl("https://notes.example/").create(NoteYdApi.class);
    }

    public static void refresh(ResourceUploader fragment) {
        api().listNotes(fragment.puid).enqueue(new Callback<TDataList<Note>>() {
            @Override
            public void onResponse(Call<TDataList<Note>> call, Response<TDataList<Note>> response) {
                TDataList<Note> body = response.body();
                // A missing body or a result other than 1 is handled like a network failure,
                // reusing onFailure with a null throwable. The rows already shown stay unchanged.
                if (body == null || body.getResult() != 1) {
                    onFailure(call, null);
                    return;
                }
                // Only a result of 1 gets here, and its list replaces the rows.
                setTopics(fragment, body.getData().getList());
            }

            @Override
            public void onFailure(Call<TDataList<Note>> call, Throwable t) {
                // A null activity means the fragment has left its host, so no toast or redraw is
                // attempted.
                if (fragment.getActivity() != null) {
                    ToastUtils.showNoNetwork(fragment.getActivity());
                    fragment.showList();
                }
            }
        });
    }

    /** The server's notes become the rows, each with its writer. */
    public static void setTopics(ResourceUploader fragment, List<Note> notes) {
        // The writer fields come from this page's arguments, not from each note, because every row
        // belongs to the listed user. With arguments that have "puid" but no "uid", uid falls back
        // to the account's uid.
        fragment.items.clear();
        for (Note note : notes) {
            NoteInfo info = NoteInfo.convertFromNote2(note);
            info.setCreaterPuid(fragment.puid);
            info.setCreaterId(fragment.getArguments() == null ? AccountManager.getInstance().getAccount().getUid() : fragment.getArguments().getString("uid", AccountManager.getInstance().getAccount().getUid()));
            info.setCreaterName(fragment.getArguments() == null ? AccountManager.getInstance().getAccount().getName() : fragment.getArguments().getString("name", AccountManager.getInstance().getAccount().getName()));
            fragment.items.add(info);
        }
        fragment.showList();
    }

    private void showList() {
        // The fragment may have been detached before the answer came back.
        if (getActivity() == null) {
            return;
        }
        listView.onRefreshComplete();
        adapter.notifyDataSetChanged();
        // The empty tip shows only when there are no rows. Its click runs retry.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public static void retry(ResourceUploader fragment) {
        // The tip is hidden while the fetch runs; showList shows it again if the list is still
        // empty.
        fragment.emptyView.setVisibility(View.GONE);
        refresh(fragment);
    }

    public static ActionHandler getActionHandler(ResourceUploader fragment) {
        return fragment.actionHandler;
    }

    public static android.app.Activity getHostContext(ResourceUploader fragment) {
        return fragment.getActivity();
    }

    /** The long press: the actions on a note; those that change it only on one's own notes. */
    private void showActions(NoteInfo info) {
        // The labels double as the keys in the switch below, so renaming one here means renaming
        // its case too.
        String[] names = isMine() ? new String[]{"编辑", "删除", "移动", "分享", "复制", "置顶", "举报"}
                : new String[]{"分享", "复制", "举报"};
        // which is the tapped row's index into names, so names[which] picks the label.
        new AlertDialog.Builder(getActivity()).setItems(names, (dialog, which) -> {
            switch (names[which]) {
                case "编辑": callback.onEdit(info); break;
                case "删除":
                    // Deleting asks for confirmation first; NoteDeleteClickListener runs the
                    // delete with this note.
                    new ConfirmDialog(getActivity()).setMessage(getString(R.string.note_delete_confirm))
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.note_delete, new NoteDeleteClickListener(this, info)).show();
                    break;
                case "移动": callback.onMove(info); break;
                case "分享": callback.onShare(info); break;
                case "复制": callback.onCopy(info); break;
                case "置顶": callback.onSetTop(info); break;
                // Anything not matched above is "举报", the only remaining label in either array.
                default: callback.onReport(info); break;
            }
        }).show();
    }

    /** "更多": forward the note, or close. */
    public static void showMoreMenu(ResourceUploader fragment, NoteInfo info, View anchor) {
        View menu = LayoutInflater.from(anchor.getContext()).inflate(R.layout.note_reply_menu, null);
        // The popup is created focusable and sized to its content.
        PopupWindow popup = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView forward = menu.findViewById(R.id.btn0);
        forward.setText(R.string.note_action_forward);
        forward.setOnClickListener(new NoteActionClickListener(fragment, info, popup));
        TextView close = menu.findViewById(R.id.btn1);
        close.setText(R.string.cancel);
        close.setOnClickListener(new PopupDismissClickListener4(fragment, popup));
        // The menu opens just below the "更多" view that was tapped.
        popup.showAsDropDown(anchor);
    }

    public static void performNoteAction(ResourceUploader fragment, NoteInfo info) {
        fragment.forwardNote(info);
    }

    /** A note sent from the device came back under the server's cid. */
    public static void replaceCid(ResourceUploader fragment, String oldCid, String newCid) {
        // Every row whose cid matches is updated. No row shows its cid, so the list is not
        // redrawn.
        for (NoteInfo info : fragment.items) {
            if (TextUtils.equals(info.getCid(), oldCid)) {
                info.setCid(newCid);
            }
        }
    }

    public static void openUser(ResourceUploader fragment, String uid, String puid) {
        Intent intent = new Intent(fragment.getActivity(), LoginInfoActivity.class);
        // Concatenating with "" turns the ids into Strings; a null id becomes the text "null".
        intent.putExtra("uid", "" + uid);
        intent.putExtra("puid", "" + puid);
        fragment.startActivity(intent);
    }

    public void openNote(NoteInfo info) {
        Intent intent = new Intent(getActivity(), ShowNoteActivity.class);
        intent.putExtra("noteId", info.getCid());
        intent.putExtra("notebookCid", info.getNotebookCid());
        intent.putExtra("notebookName", info.getNotebookName());
        startActivity(intent);
    }

    public static void openRootNotebook(ResourceUploader fragment) {
        // The note list opens with an empty bundle, meaning its default notebook.
        ActivityLauncher.startFragment(fragment.getActivity(), NoteListFragment.class, new Bundle());
    }

    /** The note as the device holds it, else as the server gave it. */
    private Note local(NoteInfo info) {
        // NoteDao looks the note up by cid. The row itself is returned when the device has no
        // copy, which the return type allows because NoteInfo is used as a Note.
        Note note = NoteDao.getInstance(getContext()).get(info.getCid());
        return note != null ? note : info;
    }

    public void editNote(NoteInfo info, boolean editMode) {
        Intent intent = new Intent(getActivity(), CreateNoteActivity.class);
        // The editor and the move page get the device's copy whenever one exists.
        intent.putExtra("note", local(info));
        intent.putExtra("editMode", editMode);
        startActivity(intent);
    }

    /** The note's text quoted on the forward page. */
    public void forwardNote(NoteInfo info) {
        // ContentItems converts the stored content, and getTxtContentText gives its plain-text
        // form.
        ContentItems content = new ContentItems(getContext());
        content.setContentText(info.getContent());
        Bundle args = new Bundle();
        // The forward page gets the title and that text joined by a newline, as one "keyword".
        args.putString("keyword", info.getTitle() + "\n" + content.getTxtContentText());
        args.putInt("from", NoteArgs.FROM_FORWARD);
        ActivityLauncher.startFragment(getActivity(), ForwardFragment.class, args);
    }

    public void shareNote(NoteInfo info) {
        SourceData data = new SourceData();
        data.setSourceType(9);
        data.setChatAttachment(NoteAttachmentFactory.createNoteInfoAttachment(getActivity(), info));
        NoteAttachmentFactory.forward(getActivity(), data);
    }

    /** Into the recycle bin on the server; off the device and the list. */
    public static void deleteNote(ResourceUploader fragment, NoteInfo info) {
        // observe ties the answer to this fragment's lifecycle, and loading updates are skipped.
        api().deleteNote(fragment.puid, info.getCid()).observe(fragment, resource -> {
            if (resource == null || resource.isLoading()) {
                return;
            }
            // Only a successful call with result 1 counts; anything else shows the failure toast
            // and leaves the row in place.
            if (resource.isSuccess() && resource.data.getResult() == 1) {
                // A device copy, if one exists, is deleted too, so it cannot reappear locally.
                Note note = NoteDao.getInstance(fragment.getContext()).get(info.getCid());
                if (note != null) {
                    NoteDao.getInstance(fragment.getContext()).deleteNote(note);
                }
                // The row object itself is removed, and showList redraws the list or shows the
                // empty tip.
                fragment.items.remove(info);
                fragment.showList();
            } else {
                ToastUtils.show(fragment.getActivity(), "删除失败,请稍后重试");
            }
        });
    }

    public static void moveNote(ResourceUploader fragment, NoteInfo info) {
        Intent intent = new Intent(fragment.getActivity(), MoveFolderActivity.class);
        intent.putExtra("selNote", fragment.local(info));
        fragment.startActivity(intent);
    }

    public static void copyNote(ResourceUploader fragment, NoteInfo info) {
        ContentItems content = new ContentItems(fragment.getContext());
        content.setContentText(info.getContent());
        ClipboardManager clipboard = (ClipboardManager) fragment.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("note", content.getTxtContentText()));
        ToastUtils.show(fragment.getActivity(), R.string.note_copied);
    }

    /** Pinned or not on the device, the list with pinned notes first. */
    public static void toggleTop(ResourceUploader fragment, NoteInfo info) {
        // Flips 1 to 0 and anything else to 1, so a row with top 0 becomes 1.
        info.setTop(info.getTop() == 1 ? 0 : 1);
        Note note = NoteDao.getInstance(fragment.getContext()).get(info.getCid());
        if (note != null) {
            note.setTop(info.getTop());
            // Only a note the device holds keeps the flag locally; the row keeps it either way.
            NoteDao.getInstance(fragment.getContext()).updateNote(note, true);
        }
        // Sorts by top, highest first. List.sort is stable, so tops [0, 1, 0] become [1, 0, 0]
        // with the two unpinned notes in their previous order.
        fragment.items.sort((a, b) -> b.getTop() - a.getTop());
        fragment.showList();
    }

    public static void reportNote(ResourceUploader fragment, NoteInfo info) {
        Bundle args = new Bundle();
        // The report names the note's writer and the note itself.
        args.putString("puid", info.getCreaterPuid());
        args.putString("type", "note");
        // A cid made only of digits is sent as a number; any other cid is sent as 0.
        args.putLong("sourceId", TextUtils.isDigitsOnly(info.getCid()) ? Long.parseLong(info.getCid()) : 0);
        fragment.startActivity(new Intent(fragment.getActivity(), GroupReportActivity.class).putExtra("args", args));
    }
}
