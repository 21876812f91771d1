/*
 * A draft editor for a new note in one notebook. onCreateView restores a saved draft, which is
 * keyed by noteId ("draft_" plus the notebook cid). onPause writes or deletes that draft unless
 * setSaving has marked the note kept. send builds the Note once, fills in the title and escaped
 * text, and runs a NoteCreateTask. The sending flag blocks further sends until setSaving clears
 * it. onActivityResult inserts a link returned by NoteLinkerActivity at the cursor.
 */
package app.filepicker.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.ui.NoteLinkerActivity;
import com.elnoren.study.account.AccountManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.base.BaseFragment;
import app.base.util.ToastUtils;
import app.core.feature.group.draft.DraftStore;

/**
 * The draft editor (arguments "noteBook", "isSaveDraft", "isShowSaveDraftPmt"): a title and the
 * text, kept as a draft while the page is left ("isSaveDraft"; the draft comes back on the next
 * open, said with a toast when "isShowSaveDraftPmt"). Its tools add a link (NoteLinkerActivity).
 * "发送" keeps the note on the device and sends it to the note server (NoteCreateTask); the page
 * ends with RESULT_OK and the note's cid as "data".
 */
public class NoteEditPresenter extends BaseFragment {
    /**
     * The request code that onActivityResult checks for the link picker's answer.
     */
    private static final int REQUEST_LINK = 0x301;

    private EditText titleView;
    private EditText contentView;
    private View toolsBar;
    private View progressView;
    private NoteBook noteBook;
    /**
     * One draft key per notebook: new notes for the same notebook share a draft, and no notebook
     * gives "draft_".
     */
    private String noteId;
    /**
     * Created on the first send and reused afterwards, so a later send after a failure keeps the
     * same cid.
     */
    private Note note;
    /**
     * True while a task is running. Only setSaving clears it.
     */
    private boolean sending;
    /**
     * Once true, onPause leaves the draft store alone.
     */
    private boolean saved;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_note_draft_editor, container, false);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        noteBook = args.getParcelable("noteBook");
        // For example, notebook cid "abc" gives "draft_abc".
        noteId = "draft_" + (noteBook == null ? "" : noteBook.getCid());
        CToolbar toolbar = root.findViewById(R.id.toolbar);
        toolbar.setTitle(noteBook != null ? noteBook.getName() : getString(R.string.note_create));
        toolbar.getRightAction().setText(R.string.note_reply_send);
        toolbar.getRightAction().setVisibility(View.VISIBLE);
        toolbar.setOnActionClickListener((bar, v) -> {
            if (v == bar.getLeftAction()) {
                getActivity().onBackPressed();
            } else if (v == bar.getRightAction()) {
                send();
            }
        });
        titleView = root.findViewById(R.id.et_note_title);
        contentView = root.findViewById(R.id.et_note_content);
        toolsBar = root.findViewById(R.id.ll_tools);
        progressView = root.findViewById(R.id.pb_sending);
        new NoteToolsController(this).bind(root);
        // The draft is read only when "isSaveDraft" is set. When no draft is found, the fields
        // stay empty and no toast shows.
        Map<String, String> draft = args.getBoolean("isSaveDraft") ? getDraftStore(this).getDraft(noteId) : null;
        if (draft != null) {
            titleView.setText(draft.get("title"));
            contentView.setText(draft.get("content"));
            if (args.getBoolean("isShowSaveDraftPmt")) {
                ToastUtils.show(getActivity(), R.string.note_draft_restored);
            }
        }
        return root;
    }

    private boolean isBlank() {
        return TextUtils.isEmpty(titleView.getText().toString().trim())
                && TextUtils.isEmpty(contentView.getText().toString().trim());
    }

    @Override
    public void onPause() {
        super.onPause();
        Bundle args = getArguments();
        if (!saved && args != null && args.getBoolean("isSaveDraft")) {
            // A page cleared by the user deletes its stored draft instead of saving an empty one.
            if (isBlank()) {
                getDraftStore(this).deleteDraft(noteId);
            } else {
                Map<String, String> draft = new HashMap<>();
                draft.put("title", titleView.getText().toString());
                draft.put("content", contentView.getText().toString());
                getDraftStore(this).saveDraft(noteId, draft);
            }
        }
    }

    private void send() {
        // An empty note is refused before the in-flight check, so it always shows the toast.
        if (isBlank()) {
            ToastUtils.show(getActivity(), R.string.note_empty);
            return;
        }
        if (sending) {
            return;
        }
        sending = true;
        if (note == null) {
            note = new Note();
            // A random UUID without dashes, 32 hex characters.
            note.setCid(UUID.randomUUID().toString().replace("-", ""));
            // Notebook cids starting with "-" are sent as an empty notebook cid; for example, "-2"
            // gives "".
            note.setNotebookCid(noteBook == null || noteBook.getCid().startsWith("-") ? "" : noteBook.getCid());
        }
        note.setTitle(titleView.getText().toString().trim());
        // The trimmed text is HTML-escaped and wrapped in a single paragraph. For example, "a<b"
        // becomes "<p>a&lt;b</p>".
        note.setContent("<p>" + TextUtils.htmlEncode(contentView.getText().toString().trim()) + "</p>");
        progressView.setVisibility(View.VISIBLE);
        // A new task object is made for each send.
        new NoteCreateTask(this).execute(note);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LINK && resultCode == Activity.RESULT_OK && data != null) {
            String link = data.getStringExtra("title") + " " + data.getStringExtra("url");
            // Inserts at the cursor, or at the end when the selection start is negative (no
            // cursor).
            contentView.getText().insert(contentView.getSelectionStart() < 0 ? contentView.length()
                    : contentView.getSelectionStart(), link);
        }
    }

    /** The tools: add a link. */
    public static void showToolsMenu(final NoteEditPresenter fragment, View anchor) {
        new AlertDialog.Builder(fragment.getActivity())
                .setItems(new CharSequence[]{fragment.getString(R.string.note_link_title)}, (dialog, which) ->
                        fragment.startActivityForResult(new Intent(fragment.getActivity(), NoteLinkerActivity.class), REQUEST_LINK))
                .show();
    }

    public static void hideTools(NoteEditPresenter fragment) {
        fragment.toolsBar.setVisibility(View.GONE);
    }

    public static void showTools(NoteEditPresenter fragment) {
        fragment.toolsBar.setVisibility(View.VISIBLE);
    }

    /** The note is kept on the device (sent or to be sent by the sync): no draft is kept any more. */
    public static void setSaving(NoteEditPresenter fragment, boolean saved) {
        fragment.saved = saved;
        // Also clears the in-flight flag, so the user can send again.
        fragment.sending = false;
    }

    public static View getProgressView(NoteEditPresenter fragment) {
        return fragment.progressView;
    }

    public static DraftStore getDraftStore(NoteEditPresenter fragment) {
        // The draft store is per signed-in user, chosen by uid.
        return DraftStore.getInstance(fragment.getActivity(), AccountManager.getInstance().getAccount().getUid());
    }

    public static String getNoteId(NoteEditPresenter fragment) {
        return fragment.noteId;
    }
}
