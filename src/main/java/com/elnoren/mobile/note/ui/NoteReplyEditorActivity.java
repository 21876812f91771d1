/*
 * Composes a reply to a note and posts it through NoteYdApi. The left toolbar action goes through
 * onBackPressed, so both ways of leaving follow one rule: blank text leaves at once, and other
 * text first asks in a ConfirmDialog whose leave button calls ReplyEditorCallback. confirmExit is
 * the static way to finish. send posts the trimmed text with the account's puid and the noteId,
 * and observes the answer tied to this activity's lifecycle.
 */
package com.elnoren.mobile.note.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.to.TData;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.ToastUtils;
import app.common.dialog.ConfirmDialog;
import app.filepicker.ui.ReplyEditorCallback;
import app.main.mobile.note.NoteYdApi;
import app.protect.network.ApiClient;

/**
 * A reply to a note ("noteId") written on a page of its own: "发送" sends it to the note server and
 * ends with RESULT_OK and the reply as "reply"; leaving with text asks first.
 */
public class NoteReplyEditorActivity extends BaseProtectionActivity implements CToolbar.OnActionClickListener {
    private EditText input;
    private String noteId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_reply_editor);
        noteId = getIntent().getStringExtra("noteId");
        CToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.note_reply_editor_title);
        toolbar.getRightAction().setText(R.string.note_reply_send);
        toolbar.getRightAction().setVisibility(View.VISIBLE);
        toolbar.setOnActionClickListener(this);
        input = findViewById(R.id.et_reply_content);
    }

    @Override
    public void onActionClick(CToolbar toolbar, View view) {
        if (view == toolbar.getLeftAction()) {
            // Routed through onBackPressed rather than finish, so typed text is never dropped
            // without asking.
            onBackPressed();
        } else if (view == toolbar.getRightAction()) {
            send();
        }
    }

    @Override
    public void onBackPressed() {
        // Text of only spaces counts as empty, so the screen closes without a prompt.
        if (input.getText().toString().trim().isEmpty()) {
            finish();
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(this);
        ReplyEditorCallback callback = new ReplyEditorCallback(this);
        // Cancel has no listener and only closes the dialog, keeping the page and its text.
        dialog.setMessage(R.string.note_reply_editor_quit)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.note_reply_editor_leave, (d, which) -> callback.onConfirm())
                .show();
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            ToastUtils.show(this, R.string.note_reply_empty);
            return;
        }
        ApiClient.getInstance().baseUrl("https://notes.example/").create(NoteYdApi.class)
                .addReply(AccountManager.getInstance().getAccount().getPuid(), noteId, text).observe(this, resource -> {
                    // Null and loading updates are skipped; only a settled answer decides the
                    // outcome.
                    if (resource == null || resource.isLoading()) {
                        return;
                    }
                    TData<TopicReply> answer = resource.data;
                    // All three checks must hold: a successful resource, a body present and result
                    // code 1. Anything else shows a toast and keeps the text, so it can be sent
                    // again.
                    if (resource.isSuccess() && answer != null && answer.getResult() == 1) {
                        setResult(Activity.RESULT_OK, new Intent().putExtra("reply", answer.getData()));
                        finish();
                    } else {
                        ToastUtils.show(this, R.string.note_reply_failed);
                    }
                });
    }

    /** Leaves the page, the text dropped. */
    public static void confirmExit(NoteReplyEditorActivity activity) {
        activity.finish();
    }
}
