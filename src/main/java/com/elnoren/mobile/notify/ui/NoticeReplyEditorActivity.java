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

/**
 * Writes a reply to a notice ("args": noticeInfo, parentReply, editReply); the written reply goes
 * back to the notice as the result "reply".
 */
public class NoticeReplyEditorActivity extends BaseProtectionActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getIntent().getBundleExtra("args");
        final TopicReply editReply = args == null ? null : args.getParcelable("editReply");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(this);
        input.setHint("评论");
        if (editReply != null) {
            input.setText(editReply.getContent());
        }
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            TopicReply reply = new TopicReply();
            reply.setContent(text);
            reply.setCreater_name(AccountManager.getInstance().getAccount().getName());
            reply.setCreate_time(System.currentTimeMillis());
            setResult(RESULT_OK, new Intent().putExtra("reply", reply));
            finish();
        });
        layout.addView(input);
        layout.addView(send);
        setContentView(layout);
    }
}
