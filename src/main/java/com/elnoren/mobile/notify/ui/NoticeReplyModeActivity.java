package com.elnoren.mobile.notify.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TextView;

import a.f.n.base.BaseProtectionActivity;

import com.elnoren.mobile.R;

/**
 * How a notice's receivers may reply (extra and result "replyMode"): 0 replies seen by all, 1
 * replies seen by the sender only, 2 no replies. A choice goes back at once.
 */
public class NoticeReplyModeActivity extends BaseProtectionActivity {
    private static final int[] MODES = {R.id.rb_reply_all, R.id.rb_reply_sender, R.id.rb_reply_none};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_reply_mode);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.notice_reply_mode_title);
        findViewById(R.id.tv_left).setOnClickListener(v -> onBackPressed());
        RadioGroup modes = findViewById(R.id.rg_reply_mode);
        int mode = getIntent().getIntExtra("replyMode", 0);
        modes.check(MODES[mode >= 0 && mode < MODES.length ? mode : 0]);
        modes.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < MODES.length; i++) {
                if (MODES[i] == checkedId) {
                    setResult(RESULT_OK, new Intent().putExtra("replyMode", i));
                    finish();
                }
            }
        });
    }
}
