/*
 * Edits and posts one reply for a topic, then hands the posted reply back to the caller. onCreate
 * fills the box from the reply being edited or from the topic's saved draft. send() posts the form
 * and pictures on a pool thread, and onSent() finishes the screen on success. onPause() writes the
 * draft only when the screen closes without a successful send, and never while editing. The images
 * list is shared by the picker result, send() and the draft, and it survives recreation through
 * the saved state.
 */
package com.elnoren.mobile.group.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.EditText;

import app.ApiUrls;
import app.base.util.NetworkUtils2;
import app.base.util.ToastUtils;
import app.common.json.GsonHolder;
import app.protect.input.InputMethodHelper;
import app.group.listener.ReplyFailToastTask;
import app.core.main.group.cache.ReplyCacheDao;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.group.TopicReplyCache;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.to.TData;
import com.google.gson.reflect.TypeToken;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;
import app.main.mobile.common.ThreadPools;

/**
 * Writes a reply to a topic, or to one of its replies (parentReply), or edits one's own reply
 * (editReply). inputType 1 (the page's 图片) first picks a picture, sent with the reply; the others
 * open ready for typing. The reply sent comes back as the result ("reply"); text and pictures left
 * unsent stay as the topic's draft (ReplyCacheDao) and are offered again, and sent, next time.
 */
public class TopicReplyEditorActivity extends AppCompatActivity {
    /**
     * Kept below 65536, since an AppCompatActivity only accepts request codes that fit in the
     * lower 16 bits.
     */
    private static final int REQUEST_IMAGE = 65314;
    /**
     * Paths of the pictures to send, in the order they were added.
     */
    private final List<String> images = new ArrayList<>();
    private Topic topic;
    private TopicReply parentReply;
    private TopicReply editReply;
    private EditText replyText;
    /**
     * Set only once the server accepts the reply, which stops onPause from saving the text just
     * posted back as a draft.
     */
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
        // An edit starts from the reply's current text; the topic's draft and the reply-to hint
        // are only used for new replies.
        if (editReply != null) {
            replyText.setText(editReply.getContent());
        } else {
            TopicReplyCache cache = ReplyCacheDao.getInstance(this).getCache(topic.getId());
            if (cache != null) {
                replyText.setText(cache.getContent());
                if (!TextUtils.isEmpty(cache.getImages())) {
                    // The draft stores pictures as a JSON array of path strings, the same form
                    // onPause writes with toJson.
                    images.addAll(GsonHolder.get().<List<String>>fromJson(cache.getImages(), new TypeToken<List<String>>() {
                    }.getType()));
                }
            }
            if (parentReply != null) {
                replyText.setHint(getString(R.string.topic_reply_to_hint, parentReply.getCreater_name()));
            }
        }
        // After recreation the saved list replaces the draft's pictures, so a picture added before
        // the restart is kept; the EditText restores its own text from its saved state.
        if (savedInstanceState != null) {
            images.clear();
            images.addAll(savedInstanceState.getStringArrayList("images"));
        }
        findViewById(R.id.btnLeft).setOnClickListener(v -> finish());
        findViewById(R.id.btnSend).setOnClickListener(v -> send());
        // The picker opens only on a fresh start; after recreation it has already been shown, and
        // its result arrives through onActivityResult.
        if (args.getInt("inputType") == 1 && savedInstanceState == null) {
            startActivityForResult(new Intent(this, AlbumActivity.class), REQUEST_IMAGE);
        } else {
            // Posted so the keyboard request runs after the view is attached and can take focus.
            replyText.post(() -> InputMethodHelper.showSoftInput(replyText));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copied into an ArrayList because putStringArrayList takes that type.
        outState.putStringArrayList("images", new ArrayList<>(images));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty path adds nothing, so the list keeps only what it already
        // held.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null
                && !TextUtils.isEmpty(data.getStringExtra("cutImagePath"))) {
            images.add(data.getStringExtra("cutImagePath"));
        }
    }

    private void send() {
        String content = replyText.getText().toString().trim();
        // Text made only of whitespace, with no picture, counts as empty: a toast is shown and
        // nothing is posted.
        if (TextUtils.isEmpty(content) && images.isEmpty()) {
            ToastUtils.show(this, getString(R.string.topic_reply_empty));
            return;
        }
        List<NameValuePair> form = new ArrayList<>();
        form.add(new BasicNameValuePair("puid", AccountManager.getInstance().getAccount().getPuid()));
        form.add(new BasicNameValuePair("topicId", topic.getId()));
        // -1 marks a reply to the topic itself; otherwise this is the id of the reply being
        // answered.
        form.add(new BasicNameValuePair("parentId", "" + (parentReply == null ? -1 : parentReply.getId())));
        // 0 for a new reply, otherwise the id of the reply being edited.
        form.add(new BasicNameValuePair("replyId", "" + (editReply == null ? 0 : editReply.getId())));
        form.add(new BasicNameValuePair("content", content));
        // A copy, so pictures added while the request runs don't change the list being uploaded.
        List<String> pictures = new ArrayList<>(images);
        // Disabled until onSent runs, so a second tap can't post the same reply twice.
        findViewById(R.id.btnSend).setEnabled(false);
        ThreadPools.getExecutor().execute(() -> {
            String answer = NetworkUtils2.post(ApiUrls.getAddReplyUrl(), form, pictures);
            // No answer gives a null result, which onSent treats as a failure.
            TData<TopicReply> result = answer == null ? null : GsonHolder.get().fromJson(answer, new TypeToken<TData<TopicReply>>() {
            }.getType());
            // Handed back to the UI thread, since onSent touches views and finishes the activity.
            runOnUiThread(() -> onSent(result));
        });
    }

    private void onSent(TData<TopicReply> result) {
        findViewById(R.id.btnSend).setEnabled(true);
        // Any result code other than 1 counts as failure. The server's message is shown when it
        // sent one; otherwise the generic failure toast is shown.
        if (result == null || result.getResult() != 1) {
            if (result == null || result.getErrorMsg() == null) {
                new ReplyFailToastTask(this).run();
            } else {
                ToastUtils.show(this, result.getErrorMsg());
            }
            return;
        }
        sent = true;
        // The draft is removed only after a confirmed post. A failed post keeps the text on screen
        // and, once the screen closes, in the draft.
        ReplyCacheDao.getInstance(this).delete(topic.getId());
        setResult(Activity.RESULT_OK, new Intent().putExtra("reply", result.getData()));
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs only when the screen is closing rather than merely pausing, the reply was not
        // posted, and it is a new reply rather than an edit.
        if (!sent && editReply == null && isFinishing()) {
            String content = replyText.getText().toString();
            // Example: text of three spaces and no pictures deletes any old draft instead of
            // saving blanks. Otherwise the untrimmed text and the picture list are saved under the
            // topic's id.
            if (content.trim().isEmpty() && images.isEmpty()) {
                ReplyCacheDao.getInstance(this).delete(topic.getId());
            } else {
                TopicReplyCache cache = new TopicReplyCache();
                cache.setTopicId(topic.getId());
                cache.setContent(content);
                cache.setImages(GsonHolder.get().toJson(images));
                ReplyCacheDao.getInstance(this).save(cache);
            }
        }
    }
}
