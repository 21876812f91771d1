/*
 * Shows a single mail passed in the intent, fetches its text from its folder on a background
 * thread, and scrolls to the top or bottom on request. An unread mail starts a MarkReadTask, which
 * reports back through detailHandler with MSG_READ_EMAIL. A success sets RESULT_OK for the caller,
 * and a failure carrying a FailedQueueInfo is stored through EmailDao. The static accessors hand
 * the handler, helper, folder name and scroll view to those tasks.
 */
package com.elnoren.email.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elnoren.email.R;
import com.elnoren.email.bean.Email;
import com.elnoren.email.bean.FailedQueueInfo;

import a.f.n.base.BaseProtectionActivity;
import app.email.constant.GlobalConstant;
import app.email.data.EmailDao;
import app.email.data.MailHelper;
import app.email.listener.MarkReadTask;
import app.email.listener.ScrollBottomTask;
import app.email.listener.ScrollTopTask;
import app.email.util.AppLog;
import app.email.util.TaskExecutor;

/** One mail: marked read when opened, its text fetched from the server. */
public class EmailDetailActivity extends BaseProtectionActivity {

    private final MailHelper mailHelper = new MailHelper();
    private Email email;
    private ScrollView scrollView;
    private TextView contentView;

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whatever thread the read
     * task sends from.
     */
    private final Handler detailHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == GlobalConstant.MSG_READ_EMAIL) {
                // arg1 equal to 1 marks success. Any other result is stored only when obj is a
                // FailedQueueInfo.
                if (msg.arg1 == 1) {
                    setResult(Activity.RESULT_OK);
                } else if (msg.obj instanceof FailedQueueInfo) {
                    getEmailDao(EmailDetailActivity.this).addFailed((FailedQueueInfo) msg.obj);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_detail);
        // The caller must put an Email under "email"; the lines below use it without a null check.
        email = (Email) getIntent().getSerializableExtra("email");
        scrollView = findViewById(R.id.email_detail_scroll);
        contentView = findViewById(R.id.email_detail_content);
        ((TextView) findViewById(R.id.email_detail_subject)).setText(email.getSubject());
        ((TextView) findViewById(R.id.email_detail_sender)).setText(email.getSender());
        // The scroll tasks are posted to the scroll view's queue, so they run on the UI thread
        // after the messages already queued for that view.
        findViewById(R.id.email_detail_top).setOnClickListener(v -> scrollView.post(new ScrollTopTask(this)));
        findViewById(R.id.email_detail_bottom).setOnClickListener(v -> scrollView.post(new ScrollBottomTask(this)));
        // A read value of 0 means unread; a mail already read is not marked again.
        if (email.getRead() == 0) {
            TaskExecutor.execute(new MarkReadTask(this, email));
        }
        TaskExecutor.execute(() -> {
            try {
                // The text is read from the mail's own folder, not from a fixed one.
                final String text = mailHelper.getText(email.getFolder(), email);
                runOnUiThread(() -> contentView.setText(text));
            } catch (Exception e) {
                AppLog.error("EmailDetailActivity", String.valueOf(e));
                runOnUiThread(() -> contentView.setText("邮件内容加载失败"));
            }
        });
    }

    public static EmailDao getEmailDao(EmailDetailActivity activity) {
        return EmailDao.getInstance(activity);
    }

    public static Handler getDetailHandler(EmailDetailActivity activity) {
        return activity.detailHandler;
    }

    public static MailHelper getMailHelper(EmailDetailActivity activity) {
        return activity.mailHelper;
    }

    public static String getFolderName(EmailDetailActivity activity) {
        return activity.email.getFolder();
    }

    /**
     * The activity argument is not used; the record holds the mail's account, uid and message
     * number, plus the operation type.
     */
    public static FailedQueueInfo createFailedQueueInfo(EmailDetailActivity activity, Email email, int optType) {
        return new FailedQueueInfo(email.getAccount(), email.getMsgUID(), email.getMessageNum(), optType);
    }

    public static ScrollView getScrollView(EmailDetailActivity activity) {
        return activity.scrollView;
    }
}
