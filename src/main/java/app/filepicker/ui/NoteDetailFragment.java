/*
 * Shows one note with its replies and answers the helper classes through static accessors.
 * onCreateView takes the note from NoteDao by "noteId", or from the note server when the device
 * has none. It builds a header for the note and a ReplyListAdapter over the replies list, then
 * loads the replies. The replies list is shared by loading, sending, deleting and reordering. Each
 * of these changes it in place and then calls showReplies, which sorts it with
 * ReplyOrderComparator and refreshes the count and the adapter. getNote puts in a placeholder
 * holding only the cid when no note has arrived, so callers never get null.
 */
package app.filepicker.ui;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.group.ui.GroupReportActivity;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.to.TData;
import com.fanzhou.to.TDataList;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.base.BaseFragment;
import app.base.util.ToastUtils;
import app.common.dialog.ConfirmDialog;
import app.main.mobile.note.NoteYdApi;
import app.main.mobile.note.dao.NoteDao;
import app.main.mobile.note.event.NoteChangedEvent;
import app.note.NoteArgs;
import app.protect.network.ApiClient;
import reader.epub.ui.Resource2;

/**
 * A note's page in ShowNoteActivity (extras "noteId", "notebookCid", "notebookName",
 * "isScrollToReply"): the note as the device holds it (else as the note server gives it), its
 * replies from the note server (pinned first, then by time; the toolbar's right action turns the
 * order), a reply box (a reply's tap starts the answer to it), a reply's menu (copy, delete) and
 * the note's menu on a long press of its text (copy, delete: NoteDeleteObserver). A name in a
 * reply opens that user's profile.
 */
public class NoteDetailFragment extends BaseFragment {

    /** The replies' order: 0 oldest first, else newest first. */
    public static class ReplyOrder {
        /**
         * Starts at 0. Only invokeToggleReplyOrder changes it, flipping it between 0 and 1.
         */
        private int orders;

        public int getOrders() {
            return orders;
        }
    }

    private CToolbar toolbar;
    private ListView listView;
    private TextView replyCount;
    /**
     * Null until the device copy or the server answer arrives, unless getNote fills in a
     * placeholder first.
     */
    private Note note;
    private String noteId;
    private final ReplyOrder replyOrder = new ReplyOrder();
    private final List<TopicReply> replies = new ArrayList<>();
    private ReplyListAdapter adapter;
    /**
     * Set after the first successful load and never cleared.
     */
    private boolean replyLoaded;
    /**
     * Null until showNote runs; invokeCheckAttachmentState checks for this before redrawing.
     */
    private TextView attachmentsView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.note_detail, container, false);
        // Without arguments an empty Bundle is used, so noteId and the notebook name read as null.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        noteId = args.getString("noteId");
        // The device copy wins; the server is asked only when the device has none.
        note = NoteDao.getInstance(getContext()).get(noteId);
        toolbar = root.findViewById(R.id.toolbar);
        String book = args.getString("notebookName");
        toolbar.setTitle(TextUtils.isEmpty(book) ? getString(R.string.note_title) : book);
        toolbar.getRightAction().setVisibility(View.VISIBLE);
        // This label matches the one invokeToggleReplyOrder sets for order 0, the starting value.
        toolbar.getRightAction().setText(R.string.note_reply_order_desc);
        toolbar.setOnActionClickListener(new ToolbarActionListener(this));
        listView = root.findViewById(R.id.lvReply);
        View header = inflater.inflate(R.layout.note_detail_header, listView, false);
        if (note != null) {
            showNote(header);
        } else {
            // The header is already in the list when this answer arrives and is filled in then.
            // Loading states, failures and results other than 1 are ignored, so the header stays
            // empty.
            api().getNote(puid(), noteId).observe(this, resource -> {
                if (resource != null && resource.isSuccess() && resource.data.getResult() == 1) {
                    note = resource.data.getData();
                    showNote(header);
                }
            });
        }
        replyCount = header.findViewById(R.id.tvReplyCount);
        // Tapping the count goes through EditClickListener with a ReplyPositionCallback that
        // carries this page.
        replyCount.setOnClickListener(new EditClickListener(new ReplyPositionCallback(this)));
        header.findViewById(R.id.tvContent).setOnLongClickListener(v -> {
            invokeShowFloatingMenu(this, v);
            return true;
        });
        // The header goes in before setAdapter. On older Android, ListView rejects addHeaderView
        // once an adapter is set.
        listView.addHeaderView(header);
        adapter = new ReplyListAdapter(this, replies);
        // getNoteInfo runs at tap time, so it is null while no note is known yet.
        header.findViewById(R.id.tvPraiseUsers).setOnClickListener(v -> new PraiseClickListener(new TopicReplyClickListener(adapter, null), getNoteInfo(this)).onClick(v));
        listView.setAdapter(adapter);
        EditText input = root.findViewById(R.id.etReply);
        // Tapping a reply prefills the box with the reply-to text for its author, moves the cursor
        // to the end and focuses the box.
        adapter.replyListener = reply -> {
            input.setText(getString(R.string.note_reply_to, reply.getCreater_name()));
            input.setSelection(input.length());
            input.requestFocus();
        };
        adapter.onUserClickListener = this::openProfile;
        adapter.replyClickListener = this::openProfile;
        root.findViewById(R.id.btnSend).setOnClickListener(v -> sendReply(input));
        // The first load starts at position 0 and scrolls only when "isScrollToReply" is set.
        loadReplies(0, args.getBoolean("isScrollToReply"));
        return root;
    }

    private void showNote(View header) {
        ((TextView) header.findViewById(R.id.tvTitle)).setText(note.getTitle());
        ((TextView) header.findViewById(R.id.tvContent)).setText(
                note.getContent() == null ? null : Html.fromHtml(note.getContent()));
        attachmentsView = header.findViewById(R.id.tvAttachments);
        showAttachments();
    }

    /** The note's attachments, a name a line ("附件：..."); none shows nothing. */
    private void showAttachments() {
        StringBuilder names = new StringBuilder();
        // A missing attachment JSON, or a parse that yields null, is treated as an empty list.
        List<Attachment> attachments = note.getAttachmentJson() == null ? null
                : Attachment.getAttachmentsFromJson(note.getAttachmentJson());
        for (Attachment attachment : attachments == null ? new ArrayList<Attachment>() : attachments) {
            // A newline goes only between entries, so two attachments give "line1\nline2" with no
            // trailing break.
            names.append(names.length() == 0 ? "" : "\n").append(getString(R.string.note_attachment_line, attachment.getName()));
        }
        attachmentsView.setText(names);
        // With no names, the view is hidden rather than left blank.
        attachmentsView.setVisibility(names.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /** An attachment changed (ActionCallbackAdapter): the device's copy of the note is shown again. */
    public static void invokeCheckAttachmentState(NoteDetailFragment fragment) {
        // Re-reads the device copy. If the note is not stored, or the header was never shown,
        // nothing changes.
        Note stored = NoteDao.getInstance(fragment.getContext()).get(fragment.noteId);
        if (stored != null && fragment.attachmentsView != null) {
            fragment.note = stored;
            fragment.showAttachments();
        }
    }

    private void openProfile(String uid, String puid) {
        Intent intent = new Intent(getContext(), LoginInfoActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("puid", puid);
        startActivity(intent);
    }

    private static NoteYdApi api() {
        return ApiClient.getInstance().baseUrl("https://notes.example/").create(NoteYdApi.class);
    }

    private static String puid() {
        return AccountManager.getInstance().getAccount().getPuid();
    }

    private void loadReplies(int position, boolean scrollToReply) {
        // Each call observes a fresh LiveData. Loading updates are skipped, and a failure toasts
        // no-network while the current list stays as it was.
        api().listReplies(puid(), noteId).observe(this, resource -> {
            if (resource == null || resource.isLoading()) {
                return;
            }
            TDataList<TopicReply> list = resource.data;
            if (!resource.isSuccess() || list == null || list.getResult() != 1) {
                ToastUtils.showNoNetwork(getActivity());
                return;
            }
            replies.clear();
            // The whole list is replaced and is not merged; sorting happens in showReplies.
            replies.addAll(list.getData().getList());
            replyLoaded = true;
            showReplies();
            if (scrollToReply) {
                // The offset skips the header rows. With one header, position 0 selects row 1, the
                // first reply.
                listView.setSelection(listView.getHeaderViewsCount() + position);
            }
        });
    }

    private void showReplies() {
        // Sorts the shared list in place. The adapter holds this same list, so
        // notifyDataSetChanged is enough.
        Collections.sort(replies, new ReplyOrderComparator(this));
        replyCount.setText(getString(R.string.note_reply_count, replies.size()));
        adapter.notifyDataSetChanged();
    }

    private void sendReply(EditText input) {
        String text = input.getText().toString().trim();
        // A reply that is empty after trimming is never sent.
        if (text.isEmpty()) {
            return;
        }
        api().addReply(puid(), noteId, text).observe(this, resource -> {
            if (resource == null || resource.isLoading()) {
                return;
            }
            TData<TopicReply> answer = resource.data;
            if (resource.isSuccess() && answer != null && answer.getResult() == 1) {
                // The box is cleared only on success, so the text of a failed reply stays for
                // another try.
                input.setText("");
                // The new reply is appended and then placed by the re-sort in showReplies.
                replies.add(answer.getData());
                showReplies();
            } else {
                ToastUtils.show(getActivity(), getString(R.string.note_reply_failed));
            }
        });
    }

    /** Asks, then deletes the reply on the server and takes it off the list. */
    /** The reply deleted on the note server (asked first by the reply list). */
    void deleteReply(TopicReply reply) {
        // The reply's numeric id goes to the server as a string.
        api().deleteReply(puid(), noteId, String.valueOf(reply.getId())).observe(this, resource -> {
            if (resource != null && resource.isSuccess() && resource.data.getResult() == 1) {
                // Removal uses List.remove(Object), which matches by equals.
                replies.remove(reply);
                showReplies();
            } else if (resource != null && !resource.isLoading()) {
                ToastUtils.show(getActivity(), "删除失败,请稍后重试");
            }
        });
    }

    private void confirmDelete() {
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setMessage(R.string.note_delete_notice);
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.setPositiveButton(R.string.note_delete, (d, which) -> {
            // Two observers share this one LiveData: the lambda below updates the device and the
            // other lists, and NoteDeleteObserver handles the rest.
            LiveData<Resource2<TData<String>>> answer = api().deleteNote(puid(), noteId);
            answer.observe(this, resource -> {
                // The local delete needs a non-null note; a placeholder made by getNote also
                // passes.
                if (resource != null && resource.isSuccess() && resource.data.getResult() == 1 && note != null) {
                    NoteDao.getInstance(getContext()).deleteNote(note);
                    // the lists that show it take it off (NoteListFragment.onNotifyDataSetChanged)
                    EventBus.getDefault().post(new NoteChangedEvent(note));
                }
            });
            answer.observe(this, new NoteDeleteObserver(this));
        });
        dialog.show();
    }

    public static Note getNote(NoteDetailFragment fragment) {
        // The placeholder stays in the field, so getNoteInfo and later getNote calls see it too.
        if (fragment.note == null) {
            fragment.note = new Note();
            fragment.note.setCid(fragment.noteId);
        }
        return fragment.note;
    }

    public static String getNoteId(NoteDetailFragment fragment) {
        return fragment.noteId;
    }

    public boolean isReplyLoaded() {
        return replyLoaded;
    }

    public static void invokeLoadReplies(NoteDetailFragment fragment, int position, boolean scroll) {
        fragment.loadReplies(position, scroll);
    }

    public static ReplyListAdapter getNoteAdapter(NoteDetailFragment fragment) {
        return fragment.adapter;
    }

    public static NoteInfo getNoteInfo(NoteDetailFragment fragment) {
        // Null until a note, or a placeholder, exists.
        return fragment.note == null ? null : NoteInfo.convertFromNote2(fragment.note);
    }

    /** The report screen for the note; the report names a source by number, a note by its cid's. */
    public static void invokeOpenReport(NoteDetailFragment fragment, String type, long sourceId, String cid) {
        Bundle args = new Bundle();
        args.putString("puid", puid());
        args.putString("type", type);
        // The cid is used only when no source id was given and the cid is all digits. For example,
        // (0, "1234") gives 1234, (0, "ab12") gives 0, and (7, "1234") gives 7.
        args.putLong("sourceId", sourceId == 0 && TextUtils.isDigitsOnly(cid) ? Long.parseLong(cid) : sourceId);
        fragment.startActivity(new Intent(fragment.getActivity(), GroupReportActivity.class).putExtra("args", args));
    }

    public static Activity getHostActivity(NoteDetailFragment fragment) {
        return fragment.getActivity();
    }

    public static CToolbar getToolbar(NoteDetailFragment fragment) {
        return fragment.toolbar;
    }

    public static ReplyOrder getReplyOrder(NoteDetailFragment fragment) {
        return fragment.replyOrder;
    }

    public static int getSourceType(NoteDetailFragment fragment) {
        // Falls back to 0 when there are no arguments or the key is absent.
        return fragment.getArguments() == null ? 0 : fragment.getArguments().getInt(NoteArgs.KEY_SOURCE_TYPE);
    }

    /** What a tap on the reply count reaches: the page whose replies are fetched again. */
    public static class ReplyPositionCallback {
        public final NoteDetailFragment fragment;

        ReplyPositionCallback(NoteDetailFragment fragment) {
            this.fragment = fragment;
        }
    }

    /** Fetches the replies again and scrolls to them. */
    public static void invokeLoadReplyPosition(NoteDetailFragment fragment) {
        // Position 0 with scrolling on jumps to the first reply after the reload.
        fragment.loadReplies(0, true);
    }

    public static void invokeToggleReplyOrder(NoteDetailFragment fragment) {
        // Flips between 0 and 1, swaps the label, and re-sorts the replies already held without
        // fetching them again.
        fragment.replyOrder.orders = fragment.replyOrder.orders == 0 ? 1 : 0;
        fragment.toolbar.getRightAction().setText(fragment.replyOrder.orders == 0
                ? R.string.note_reply_order_desc : R.string.note_reply_order_asc);
        fragment.showReplies();
    }

    /** The note's menu: copy its text, delete it. */
    public static void invokeShowFloatingMenu(NoteDetailFragment fragment, View anchor) {
        View menu = LayoutInflater.from(fragment.getContext()).inflate(R.layout.note_reply_menu, null);
        PopupWindow popup = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menu.findViewById(R.id.btn0).setOnClickListener(new PopupDismissClickListener(fragment, popup));
        // The popup closes before the confirm dialog opens.
        menu.findViewById(R.id.btn1).setOnClickListener(v -> {
            popup.dismiss();
            fragment.confirmDelete();
        });
        TextView report = menu.findViewById(R.id.btn2);
        report.setVisibility(View.VISIBLE);
        report.setOnClickListener(new NotebookSelectClickListener(fragment, popup));
        popup.showAsDropDown(anchor);
    }

    public static void invokeCopyNoteContent(NoteDetailFragment fragment) {
        String content = getNote(fragment).getContent();
        ClipboardManager clipboard = (ClipboardManager) fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Parses the HTML to plain text and trims it. A null content, as a placeholder has, copies
        // an empty string.
        clipboard.setText(content == null ? "" : Html.fromHtml(content).toString().trim());
        ToastUtils.show(fragment.getActivity(), R.string.note_copied);
    }

    public static View getRightActionView(NoteDetailFragment fragment) {
        return fragment.toolbar.getRightAction();
    }

    public static String getShareNoteId(NoteDetailFragment fragment) {
        return getNote(fragment).getNotebookCid();
    }

    public static String getNotebookName(NoteDetailFragment fragment) {
        return fragment.getArguments() == null ? null : fragment.getArguments().getString("notebookName");
    }

    /** The title opens the notebook the note is in. */
    public static void invokeOpenShareNoteList(NoteDetailFragment fragment, String notebookCid, String notebookName) {
        NoteListFragment.openNoteBookById(fragment.getActivity(), notebookCid);
    }
}
