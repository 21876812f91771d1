package com.elnoren.mobile.notify.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.study.account.AccountManager;

import a.f.n.base.BaseProtectionActivity;
import app.common.dialog.ConfirmDialog;
import app.notice.ui.ReplyEditorCallback;

import com.elnoren.mobile.R;

/**
 * Writes a reply to a notice ("args": noticeInfo, parentReply, editReply); the written reply goes
 * back to the notice as the result "reply".
 */
public class NoticeReplyEditorActivity extends BaseProtectionActivity {

    private EditText input;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getIntent().getBundleExtra("args");
        final TopicReply editReply = args == null ? null : args.getParcelable("editReply");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(this);
        input.setHint("评论");
        if (editReply != null) {
            input.setText(editReply.getContent());
        }
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> saveReply(this));
        layout.addView(input);
        layout.addView(send);
        setContentView(layout);
    }

    /** Sends the written reply back to the notice; an empty one is not sent. */
    public static void saveReply(NoticeReplyEditorActivity activity) {
        String text = activity.input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TopicReply reply = new TopicReply();
        reply.setContent(text);
        reply.setCreater_name(AccountManager.getInstance().getAccount().getName());
        reply.setCreate_time(System.currentTimeMillis());
        activity.setResult(RESULT_OK, new Intent().putExtra("reply", reply));
        activity.finish();
    }

    /** Leaving with a reply written asks whether to send it first. */
    @Override
    public void onBackPressed() {
        if (TextUtils.isEmpty(input.getText().toString().trim())) {
            super.onBackPressed();
            return;
        }
        ConfirmDialog.show(this, new ReplyEditorCallback(this)).setMessage(R.string.notice_reply_send_on_leave);
    }
}
