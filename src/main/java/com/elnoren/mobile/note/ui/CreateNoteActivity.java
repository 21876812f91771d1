/*
 * Edits one note and keeps it on the device. onCreate either builds a new note with a random cid
 * and the passed notebook, or takes the passed note and refreshes its attachments from NoteDao.
 * The attachments page answers through onActivityResult. save and onBackPressed both write through
 * keep, which turns the two fields into a title and HTML content and stores them with an edit
 * status; saved keeps onBackPressed from also filing a saved note as a draft.
 */
package com.elnoren.mobile.note.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;

import java.util.UUID;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.ToastUtils;
import app.filepicker.ui.UploadFragment;
import app.main.mobile.note.NoteSyncManager;
import app.main.mobile.note.dao.NoteDao;

/**
 * The note editor (extras "noteBook" for a new note, "note" with "editMode" for a note or draft
 * already on the device, "isSaveDraft"): a title, the text and the attachments (UploadFragment). Save keeps the note on the device as
 * changed (edit status 1) and sends it to the note server (NoteSyncManager); leaving with text and
 * "isSaveDraft" keeps it in the draft box (edit status 5).
 */
public class CreateNoteActivity extends BaseProtectionActivity {
    private EditText titleView;
    /**
     * Matched in onActivityResult, so only the attachments page's answer replaces the note's
     * attachments.
     */
    private static final int REQUEST_ATTACHMENTS = 65317;
    private EditText contentView;
    private TextView attachmentsView;
    private Note note;
    private boolean saved;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_note);
        titleView = findViewById(R.id.et_note_title);
        contentView = findViewById(R.id.et_note_content);
        note = getIntent().getParcelableExtra("note");
        CToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(note == null ? R.string.note_create : R.string.note_edit);
        toolbar.getRightAction().setText(R.string.note_save);
        toolbar.getRightAction().setVisibility(View.VISIBLE);
        toolbar.setOnActionClickListener((bar, v) -> {
            if (v == bar.getLeftAction()) {
                onBackPressed();
            } else if (v == bar.getRightAction()) {
                save();
            }
        });
        attachmentsView = findViewById(R.id.tvNoteAttachments);
        // note is read at the tap, by which time onCreate has set it, also for a new note.
        attachmentsView.setOnClickListener(v -> startActivityForResult(new Intent(this, UploadFragment.class)
                .putExtra("attachments", note.getAttachmentJson()).putExtra("noteCid", note.getCid()), REQUEST_ATTACHMENTS));
        if (note == null) {
            note = new Note();
            // A random UUID with its hyphens removed, 32 hex characters.
            note.setCid(UUID.randomUUID().toString().replace("-", ""));
            NoteBook book = getIntent().getParcelableExtra("noteBook");
            // A missing notebook, or one whose cid starts with '-', files the note under the empty
            // cid.
            note.setNotebookCid(book == null || book.getCid().startsWith("-") ? "" : book.getCid());
        } else {
            // Only the attachments come from the stored copy; the title and text stay as the
            // intent passed them.
            Note stored = NoteDao.getInstance(this).get(note.getCid());
            if (stored != null) {
                note.setAttachment(stored.getAttachment());
            }
            titleView.setText(note.getTitle());
            // The stored HTML is shown as plain text; a null content leaves the field empty.
            contentView.setText(note.getContent() == null ? null : Html.fromHtml(note.getContent()).toString().trim());
        }
        showAttachments();
    }

    /** "添加附件": the note's attachments page (UploadFragment), whose answer the note keeps. */
    private void showAttachments() {
        String json = note.getAttachmentJson();
        // Example: a note with 3 attachments shows the count string with 3; a null JSON or an
        // empty list shows the add label.
        attachmentsView.setText(json == null || note.getAttachment().isEmpty() ? getString(R.string.note_attachments_add)
                : getString(R.string.note_attachments_count, note.getAttachment().size()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ATTACHMENTS && resultCode == RESULT_OK && data != null) {
            // The returned list replaces the whole set rather than being added to it.
            note.setAttachment(Attachment.getAttachmentsFromJson(data.getStringExtra("attachments")));
            showAttachments();
        }
    }

    private boolean isBlank() {
        // Blank only when both fields are empty after trimming, so spaces alone count as empty.
        return TextUtils.isEmpty(titleView.getText().toString().trim())
                && TextUtils.isEmpty(contentView.getText().toString().trim());
    }

    private void keep(int editStatus) {
        note.setTitle(titleView.getText().toString().trim());
        // The text is escaped and wrapped, so 'a<b' is stored as '<p>a&lt;b</p>', which
        // Html.fromHtml in onCreate turns back into 'a<b'.
        note.setContent("<p>" + TextUtils.htmlEncode(contentView.getText().toString().trim()) + "</p>");
        note.setEditStatus(editStatus);
        NoteDao.getInstance(this).save(note);
    }

    private void save() {
        if (isBlank()) {
            ToastUtils.show(this, R.string.note_empty);
            return;
        }
        keep(1);
        saved = true;
        // The sync starts only after the note is stored on the device.
        NoteSyncManager.getInstance(this).syncNotes(true);
        setResult(RESULT_OK, new Intent().putExtra("note", note));
        finish();
    }

    @Override
    public void onBackPressed() {
        // A draft is kept only when nothing was saved, some text is present and the caller asked
        // for drafts with isSaveDraft.
        if (!saved && !isBlank() && getIntent().getBooleanExtra("isSaveDraft", false)) {
            keep(5);
            ToastUtils.show(this, R.string.note_draft_saved);
        }
        super.onBackPressed();
    }
}
