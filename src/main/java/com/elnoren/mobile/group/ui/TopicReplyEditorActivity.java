package com.elnoren.mobile.group.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.EditText;

import app.ApiUrls;
import app.base.util.ToastUtils;
import app.group.listener.ReplyFailToastTask;
import app.core.main.group.cache.ReplyCacheDao;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.group.TopicReplyCache;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.to.TData;
import com.google.gson.reflect.TypeToken;

import java.util.concurrent.Executors;

/**
 * Writes a reply to a topic, or to one of its replies (parentReply), or edits one's own reply
 * (editReply). The reply sent comes back as the result ("reply"); text left unsent stays as the
 * topic's draft (ReplyCacheDao) and is offered again next time.
 */
public class TopicReplyEditorActivity extends AppCompatActivity {
    private Topic topic;
    private TopicReply parentReply;
    private TopicReply editReply;
    private EditText replyText;
    private boolean sent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_reply_editor);
        Bundle args = getIntent().getBundleExtra("args");
        topic = args.getParcelable("topic");
        parentReply = args.getParcelable("parentReply");
        editReply = args.getParcelable("editReply");
        replyText = findViewById(R.id.etReply);
        if (editReply != null) {
            replyText.setText(editReply.getContent());
        } else {
            TopicReplyCache cache = ReplyCacheDao.getInstance(this).getCache(topic.getId());
            if (cache != null) {
                replyText.setText(cache.getContent());
            }
            if (parentReply != null) {
                replyText.setHint(getString(R.string.topic_reply_to_hint, parentReply.getCreater_name()));
            }
        }
        findViewById(R.id.btnLeft).setOnClickListener(v -> finish());
        findViewById(R.id.btnSend).setOnClickListener(v -> send());
    }

    private void send() {
        String content = replyText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(this, getString(R.string.topic_reply_empty));
            return;
        }
        String url = ApiUrls.getAddReplyUrl(AccountManager.getInstance().getAccount().getPuid(), topic.getId(),
                parentReply == null ? -1 : parentReply.getId(), editReply == null ? 0 : editReply.getId(), content);
        findViewById(R.id.btnSend).setEnabled(false);
        Executors.newSingleThreadExecutor().execute(() -> {
            TData<TopicReply> result = DepDataLoader.fetch(url, new TypeToken<TData<TopicReply>>() {
            }.getType(), true);
            runOnUiThread(() -> onSent(result));
        });
    }

    private void onSent(TData<TopicReply> result) {
        findViewById(R.id.btnSend).setEnabled(true);
        if (result.getResult() != 1) {
            if (result.getErrorMsg() == null) {
                new ReplyFailToastTask(this).run();
            } else {
                ToastUtils.show(this, result.getErrorMsg());
            }
            return;
        }
        sent = true;
        ReplyCacheDao.getInstance(this).delete(topic.getId());
        setResult(Activity.RESULT_OK, new Intent().putExtra("reply", result.getData()));
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!sent && editReply == null && isFinishing()) {
            String content = replyText.getText().toString();
            if (content.trim().isEmpty()) {
                ReplyCacheDao.getInstance(this).delete(topic.getId());
            } else {
                TopicReplyCache cache = new TopicReplyCache();
                cache.setTopicId(topic.getId());
                cache.setContent(content);
                ReplyCacheDao.getInstance(this).save(cache);
            }
        }
    }
}
