package com.elnoren.mobile.note.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;

import java.util.UUID;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.ToastUtils;
import app.main.mobile.note.NoteSyncManager;
import app.main.mobile.note.dao.NoteDao;

/**
 * The note editor (extras "noteBook" for a new note, "note" with "editMode" for a note or draft
 * already on the device, "isSaveDraft"): a title and the text. Save keeps the note on the device as
 * changed (edit status 1) and sends it to the note server (NoteSyncManager); leaving with text and
 * "isSaveDraft" keeps it in the draft box (edit status 5).
 */
public class CreateNoteActivity extends BaseProtectionActivity {
    private EditText titleView;
    private EditText contentView;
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
        if (note == null) {
            note = new Note();
            note.setCid(UUID.randomUUID().toString().replace("-", ""));
            NoteBook book = getIntent().getParcelableExtra("noteBook");
            note.setNotebookCid(book == null || book.getCid().startsWith("-") ? "" : book.getCid());
        } else {
            titleView.setText(note.getTitle());
            contentView.setText(note.getContent() == null ? null : Html.fromHtml(note.getContent()).toString().trim());
        }
    }

    private boolean isBlank() {
        return TextUtils.isEmpty(titleView.getText().toString().trim())
                && TextUtils.isEmpty(contentView.getText().toString().trim());
    }

    private void keep(int editStatus) {
        note.setTitle(titleView.getText().toString().trim());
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
        NoteSyncManager.getInstance(this).syncNotes(true);
        setResult(RESULT_OK, new Intent().putExtra("note", note));
        finish();
    }

    @Override
    public void onBackPressed() {
        if (!saved && !isBlank() && getIntent().getBooleanExtra("isSaveDraft", false)) {
            keep(5);
            ToastUtils.show(this, R.string.note_draft_saved);
        }
        super.onBackPressed();
    }
}
